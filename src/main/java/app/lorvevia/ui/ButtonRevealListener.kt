package app.lorvevia.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import animation.AnimatorBuilder
import app.animation.AnimationUpdateListener
import com.robinhood.ticker.TickerView
import se.sollenia.accounts.payments.details.old.common.SignBuntButton

/**
 * Updates the texts and the enabled state of a [SignBuntButton] when its animation has ended.
 */
internal class ButtonRevealListener(private val button: SignBuntButton) : AnimatorListenerAdapter() {
    /**
     * Runs only once the reveal animation has ended, so the texts, ticker views and enabled state
     * catch up here.
     */
    override fun onAnimationEnd(animation: Animator) {
        // The false argument sets each text at once, without another ticker animation.
        with(button) {
            // The animation has ended; update view attributes
            setText(firstText, secondText, false)
            (binding.firstView as TickerView).setText(firstText, false)
            (binding.secondView as TickerView).setText(secondText, false)
            refreshState()

            // Restore the enabled state
            isEnabled = pendingEnabled

            // Animate from 0 to 1
            val animator = ValueAnimator.ofFloat(0f, 1f)
            AnimatorBuilder(animator).apply {
                setDuration(250L)
                // Each value from 0 to 1 over 250 ms goes to AnimationUpdateListener for this
                // button.
                setUpdateListener(AnimationUpdateListener(5, button))
                start()
            }
        }
    }

}
