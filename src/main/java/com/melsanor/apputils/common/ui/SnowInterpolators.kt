package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * The program's own interpolators under this name. [fall] is the snow flakes' fall: linear, as their
 * duration is worked out from distance over speed.
 */
object SnowInterpolators {
    @JvmField
    val fall: Interpolator = LinearInterpolator()
}
