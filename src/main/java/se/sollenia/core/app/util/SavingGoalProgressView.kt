package se.sollenia.core.app.util

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar of how far an account's balance has come towards its saving goal; progress is
 * the share of the goal, 0 to 1 (AccountExtra.getProgress), shown in steps of a thousandth.
 */
class SavingGoalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = STEPS
    }

    /** Shows [progress] at once, or moving there when [animate] is set. */
    fun showProgress(progress: Float, animate: Boolean) = setProgress(steps(progress), animate)

    /** Fills the bar from its current place to [progress] over [durationMillis]. */
    fun animateProgress(durationMillis: Long, progress: Float) {
        ObjectAnimator.ofInt(this, "progress", steps(progress)).setDuration(durationMillis).start()
    }

    private fun steps(progress: Float): Int = (progress.coerceIn(0f, 1f) * STEPS).toInt()

    private companion object {
        const val STEPS = 1000
    }
}
