package com.melsanor.apputils.camera

import android.hardware.Camera
import androidx.fragment.app.Fragment

/** A screen that shows the device camera, through its [cameraController]. */
abstract class CameraFragment : Fragment() {
    val cameraController = CameraController()

    /** True while the open camera's torch is on. */
    fun isTorchOn(): Boolean = cameraController.camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH
}
