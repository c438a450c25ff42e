/*
 * Builds the drag shadow for a money pile. The shadow area is 1.5 times the pile's size, and the
 * finger sits at its centre. Drawing the shadow starts a 200 ms animation that scales the pile
 * from 1.0 to 1.4. Each frame hands the pile a ShadowFrameDrawer, which draws an oval shadow and
 * the pile at the current scale. animatorRef holds the running animator so that a later draw can
 * cancel it.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.View
import androidx.core.content.ContextCompat
import animation.AnimatorBuilder
import com.melsanor.apputils.appcompat.ui.DefaultInterpolator
import dimensions.dpToPxFloat
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import se.sollenia.quicktransfer.MoneyPileView
import se.sollenia.ungdom.R

class QuickTransferDragShadow(
    private val pile: MoneyPileView,
    private val animatorRef: Ref.ObjectRef<Animator?>,
    val owner: P27CashAccountAdapter
) : View.DragShadowBuilder(pile) {

    companion object {
        const val STATE_IDLE = 0
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // A pile of 80 by 60 px gives a shadow of 120 by 90 px, with the touch point at 60, 45.
        val width: Int = (1.5f * pile.width).roundToInt()
        val height: Int = (1.5f * pile.height).roundToInt()
        outShadowSize.set(width, height)
        outShadowTouchPoint.set(width / 2, height / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        // Cancels any animation from an earlier draw, so that two animators never feed frames at
        // once.
        animatorRef.element?.cancel()
        // Grows the shadow from 1.0 to 1.4, redrawing it on every frame
        val builder = AnimatorBuilder(ValueAnimator.ofFloat(1F, 1.4f))
        builder.onUpdate { animator -> pile.updateDragShadow(ShadowFrameDrawer(animator, this)) }
        builder.interpolator = DefaultInterpolator
        builder.duration(200L)
        // The started animator is stored in the shared ref, so the next onDrawShadow call can
        // cancel it.
        animatorRef.element = builder.start()
    }

    /**
     * View-less shadow builder that draws one frame of the growing pile at the animator's current
     * value.
     */
    private class ShadowFrameDrawer(private val animator: ValueAnimator, private val shadow: QuickTransferDragShadow) : View.DragShadowBuilder() {
        override fun onDrawShadow(canvas: Canvas) {
            var currentValue: Float = animator.animatedValue as Float
            // The offset (1.5 minus scale) times the size over 2 centres the scaled pile in the
            // 1.5x area. For a pile 80 px wide, scale 1.0 gives an offset of 20 px and scale 1.4
            // gives 4 px.
            val translation: Float = (1.5f - currentValue)
            val translationX: Float = translation * shadow.pile.width / 2F
            val translationY: Float = translation * shadow.pile.height / 2F
            canvas.translate(translationX, translationY)
            // The pivot of 0.5 px lies close to the origin, so scaling grows the pile from the
            // translated corner.
            canvas.scale(currentValue, currentValue, 0.5F, 0.5F)
            val width = shadow.pile.width.toFloat()
            val height = shadow.pile.height.toFloat()
            val paint = Paint().apply {
                setShadowLayer(
                    dpToPxFloat(shadow.owner.context.resources, 2f),
                    0.0f,
                    dpToPxFloat(shadow.owner.context.resources, 1.0f),
                    ContextCompat.getColor(
                        shadow.owner.context,
                        R.color.tertiary_content
                    )
                )
            }
            // The oval uses the pile's bounds, so its shadow layer falls under the pile. The pile
            // itself is drawn on top.
            canvas.drawOval(0.0f, 0.0f, width, height, paint)
            shadow.pile.draw(canvas)
        }

    }
}
