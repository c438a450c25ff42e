/*
 * Routes each frame of a ValueAnimator to one of several view or drawable targets, choosing the
 * cast and the update from the integer id given at construction. The id and the target must match,
 * because each branch casts target to its own type and a mismatched pair throws ClassCastException
 * on the first frame. Any id not listed in the companion falls through to the PieChart branch.
 */
package app.animation

import android.animation.ValueAnimator
import android.widget.ImageView
import app.progress.LoadingDrawable
import com.google.android.material.internal.CardAnimationStep
import com.google.android.material.textfield.LibraryAccess
import com.robinhood.ticker.TickerView
import se.sollenia.accounts.payments.details.old.common.SignBuntButton
import se.sollenia.core.app.main.BarChart
import se.sollenia.core.app.tink.DonutChart
import se.sollenia.core.app.ui.PieChart

class AnimationUpdateListener(
    private val id: Int,
    private val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (id) {
            DOT_INDICATOR -> {
                // The animated value is expected in 0..1 and is scaled to a paint alpha, so 0.5
                // gives 127. alphaFraction keeps the unscaled ratio.
                with (target as DotIndicator) {
                    val ratio = animator.animatedValue as Float
                    paint.alpha = (255f * ratio).toInt()
                    alphaFraction = ratio
                }
            }
            CARD_VIEW -> {
                with (target as CardAnimationStep) {
                    // This uses animatedFraction rather than animatedValue, so the step gets the
                    // interpolated progress whatever values the animator was given.
                    update(animator.animatedFraction)
                }
            }
            // The input and label ids have the same effect: the end icon view's alpha follows the
            // Float value.
            TEXT_FIELD_INPUT -> { LibraryAccess.endIconView(target).alpha = animator.animatedValue as Float }
            TEXT_FIELD_LABEL -> { LibraryAccess.endIconView(target).alpha = animator.animatedValue as Float }
            LOADER -> {
                (target as LoadingDrawable).run {
                    invalidateSelf()
                }
            }
            BUNT_BUTTON -> {
                with (target as SignBuntButton) {
                    (binding.firstView as TickerView).alpha = animator.animatedValue as Float
                    (binding.secondView as TickerView).alpha = animator.animatedValue as Float
                }
            }
            BAR_CHART -> {
                with (target as BarChart) {
                    invalidate()
                }
            }
            SCAN_AREA -> {
                with (target as ImageView) {
                    val layoutParams = layoutParams
                    // The animator must produce Int values here, because the value becomes the
                    // pixel height and requestLayout applies it.
                    layoutParams.height = animator.animatedValue as Int
                    requestLayout()
                }
            }
            DONUT_CHART -> {
                with (target as DonutChart) {
                    // the animated value is only type-checked, the chart redraws itself
                    animator.animatedValue as Float
                    invalidate()
                }
            }
            else -> {
                // This is the fallback for any id not matched above. It stores the progress the
                // chart draws and then redraws.
                with (target as PieChart) {
                    displayedProgress = animator.animatedValue as Float
                    invalidate()
                }
            }
        }
    }

    companion object {
        const val BUNT_BUTTON = 5
        const val CARD_VIEW = 1
        const val DONUT_CHART = 8
        const val DOT_INDICATOR = 0
        const val LOADER = 4
        const val SCAN_AREA = 7
        const val BAR_CHART = 6
        const val TEXT_FIELD_INPUT = 2
        const val TEXT_FIELD_LABEL = 3
    }
}
