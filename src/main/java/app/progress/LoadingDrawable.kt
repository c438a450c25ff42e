package app.progress

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * The loading shine of skeleton views: the background colour with a band of the highlight colour
 * that sweeps from left to right while [animator] runs.
 */
class LoadingDrawable(
    private val highlightColor: Int,
    private val backgroundColor: Int,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { invalidateSelf() }
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        if (width <= 0f) return
        paint.shader = null
        paint.color = backgroundColor
        canvas.drawRect(bounds, paint)
        // The band is half the width wide; its centre runs from the left edge to the right one.
        val centre = bounds.left + width * animator.animatedFraction
        paint.shader = LinearGradient(
            centre - width / 4f, 0f, centre + width / 4f, 0f,
            intArrayOf(backgroundColor, highlightColor, backgroundColor), null, Shader.TileMode.CLAMP,
        )
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
