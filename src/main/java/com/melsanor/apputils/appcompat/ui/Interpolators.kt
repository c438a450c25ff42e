package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The interpolators that the app's view animations share. */
object Interpolators {
    /** Material's standard curve: quick to start, easing into its end. */
    @JvmField
    val DEFAULT: Interpolator = FastOutSlowInInterpolator()
}

/** [Interpolators.DEFAULT] under the name the quick transfer's drag shadow imports. */
val DefaultInterpolator: Interpolator get() = Interpolators.DEFAULT
