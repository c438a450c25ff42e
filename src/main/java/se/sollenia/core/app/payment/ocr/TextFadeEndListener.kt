/*
 * When an animation ends, posts to the main looper to make the text view INVISIBLE, so the change
 * runs on the main thread.
 */
package se.sollenia.core.app.payment.ocr

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import se.sollenia.core.app.ui.NoOpAnimationListener

internal class TextFadeEndListener(private val textView: TextView) : NoOpAnimationListener() {

    override fun onAnimationEnd(animation: Animation) {
        Handler(Looper.getMainLooper()).post { textView.visibility = View.INVISIBLE }
    }
}
