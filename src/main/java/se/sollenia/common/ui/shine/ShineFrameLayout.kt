/*
 * Draws a looping loading shine on top of the children of a frame layout. dispatchDraw paints the
 * drawable after the children, and onLayout stretches it over the whole view. The view's attach
 * and detach callbacks start and cancel the drawable's animator. The drawable's callback is this
 * view, and verifyDrawable accepts it, so its invalidations redraw the layout.
 */
package se.sollenia.common.ui.shine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import compat.ResourceHelper

import app.progress.LoadingDrawable

import se.sollenia.ungdom.R

class ShineFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val shineDrawable: LoadingDrawable

    init {
        val paint = Paint()
        val highlight = ResourceHelper.Colors.getColor(context, R.color.shine_highlight)
        val background = ResourceHelper.Colors.getColor(context, R.color.shine_background)
        shineDrawable = LoadingDrawable(
            highlightColor = highlight, backgroundColor = background
        )
        // The layout is drawn through a hardware layer, and setWillNotDraw(false) keeps the view's
        // own drawing turned on.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        setWillNotDraw(false)
        shineDrawable.callback = this
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        shineDrawable.draw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val animator = shineDrawable.animator
        // The animator starts only if it is not already running and the drawable still has a
        // callback.
        if (!animator.isStarted && shineDrawable.callback != null)
            animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val animator = shineDrawable.animator
        if (animator.isStarted)
            animator.cancel()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val width = width
        val height = height
        shineDrawable.setBounds(0, 0, width, height)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who == shineDrawable
    }
}
