package se.sollenia.core.app.payment.ocr

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import se.sollenia.core.app.payment.ocr.customviews.ScannedQrView

// When the animation ends, fade out the scanned QR view.

internal class FadeOutAnimatorListener(private val scannedView: ScannedQrView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The fade lasts 300 ms and only changes alpha, so the view keeps its layout space.
        scannedView.animate().alpha(0f).setDuration(300).start()
    }
}
