package com.melsanor.apputils.camera

import android.content.Context
import android.hardware.Camera
import android.view.View
import androidx.fragment.app.Fragment

/** A screen that shows the device camera, through its [cameraController]. */
abstract class CameraFragment : Fragment() {
    val cameraController = CameraController()

    /** True while the open camera's torch is on. */
    fun isTorchOn(): Boolean = cameraController.camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH

    /** The camera preview's view (androidx.activity.TaskDispatcher kind 9 lays it out again; nothing builds that kind yet). */
    abstract class CameraView(context: Context) : View(context)
}
