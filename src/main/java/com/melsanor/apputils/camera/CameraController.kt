package com.melsanor.apputils.camera

import android.hardware.Camera

/** Holds the device camera that a camera screen has open; null while none is open. */
class CameraController {
    @Volatile
    var camera: Camera? = null

    /** True while a camera is open. */
    fun isCameraReady(): Boolean = camera != null
}
