package se.sollenia.core.app.payment.ocr

import android.animation.ValueAnimator
import android.view.View

/** Sets the view's width to each animated value and lays it out again. */
internal class WidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { width = animation.animatedValue as Int }
    }
}

/** Sets the view's height to each animated value and lays it out again. */
internal class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { height = animation.animatedValue as Int }
    }
}
