/*
 * Slides a text view vertically to a given translation over 200 ms, after a 2.5 second delay,
 * using the shared default interpolator.
 */
package se.sollenia.core.app.otp.verify

import android.widget.TextView
import com.melsanor.apputils.appcompat.ui.Interpolators

class TranslateRunnable(
    private val target: TextView,
    private val _y: Float
) : Runnable {

    override fun run() {
        target
            .animate()
            .translationY(_y)
            .setDuration(200)
            .setInterpolator(Interpolators.DEFAULT)
            .setStartDelay(2500)
            .start()
    }
}
