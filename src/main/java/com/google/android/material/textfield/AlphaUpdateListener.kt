package com.google.android.material.textfield

import android.animation.ValueAnimator
import android.view.View

/**
 * The program's own update listener under this library package (not part of Material): each new
 * value of the animation becomes [view]'s alpha. Kind 3 is the sign button's fade back in.
 */
class AlphaUpdateListener(@JvmField val kind: Int, @JvmField val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
