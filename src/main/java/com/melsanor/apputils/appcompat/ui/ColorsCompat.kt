package com.melsanor.apputils.appcompat.ui

import androidx.core.graphics.ColorUtils

import kotlin.math.roundToInt

object ColorsCompat {
    /** [color] faded by [alpha] (0 to 1): its own opacity times alpha, e.g. opaque at 0.5 gives 0x80. */
    @JvmStatic
    fun fade(color: Int, alpha: Float): Int =
        ColorUtils.setAlphaComponent(color, (android.graphics.Color.alpha(color) * alpha.coerceIn(0f, 1f)).roundToInt())
}
