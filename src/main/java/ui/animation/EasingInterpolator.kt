/*
 * Adapts an Easing curve to Android's Interpolator by passing each animation fraction straight to
 * `apply`. EaseInOutCubic uses 4x³ below 0.5 and 1 − (2 − 2x)³/2 from 0.5 on.
 */
package ui.animation

import android.view.animation.Interpolator
import kotlin.math.pow

class EasingInterpolator(val easing: Easing) : Interpolator {

    override fun getInterpolation(input: Float) = easing.apply(input)

    abstract class Easing {
        abstract fun apply(input: Float): Float

        object EaseInOutCubic : Easing() {
            override fun apply(input: Float): Float {
                // Both halves meet at 0.5. For example, input 0.25 gives 4 × 0.015625 = 0.0625,
                // and input 0.75 gives 1 − 0.125/2 = 0.9375.
                return if (input < 0.5) 4 * input.pow(3) else (1 - (-2 * input + 2).toDouble().pow(3.0) / 2).toFloat()
            }
        }
    }
}
