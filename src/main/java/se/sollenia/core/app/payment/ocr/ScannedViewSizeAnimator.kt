/*
 * Animates an ImageView from its current size to a target size over 300 ms. A width animator and a
 * height animator run together, and each reports its values to a WidthUpdateListener or
 * HeightUpdateListener built for the view.
 */
package se.sollenia.core.app.payment.ocr

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Size
import android.widget.ImageView

internal object ScannedViewSizeAnimator {
    @JvmStatic
    fun animateSize(view: ImageView, endSize: Size) {
        // The start size is the view's current laid-out size, which is 0 before layout.
        val beginWidth = view.width
        val beginHeight = view.height
        val durationInMillis: Long = 300
        val widthAnimator = ValueAnimator.ofInt(beginWidth, endSize.width).setDuration(durationInMillis).also {
            it.addUpdateListener(WidthUpdateListener(view))
        }
        val heightAnimator = ValueAnimator.ofInt(beginHeight, endSize.height).setDuration(durationInMillis).also {
            it.addUpdateListener(HeightUpdateListener(view))
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(widthAnimator, heightAnimator)
        animatorSet.start()
    }
}
