/*
 * Draws a filled, anti-aliased circle centred in its bounds, using the colour and scale held by
 * the base class.
 */
package app.progress

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import kotlin.math.min

class DotDrawable : TintedDrawableBase() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun updateColor() {
        paint.color = color
        invalidateSelf()
    }

    override fun refresh() {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The radius is scale times half the shorter side, so 40×20 bounds at scale 0.5 give a
        // radius of 5.
        val radius = scale * (min(bounds.width(), bounds.height()) / 2.0f)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            radius,
            paint
        )
    }

    /**
     * Alpha, filter and colour changes each invalidate the drawable, so the next draw picks them
     * up.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
