package factory

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import app.progress.TintedDrawableBase

/**
 * The login carousel's page dot: a rounded bar a quarter of its slot high, as wide as the slot
 * times its scale, so the selected page shows as a long bar and the others as round dots.
 */
class StartupWorker(val context: Context) : TintedDrawableBase() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun updateColor() {
        paint.color = color
        invalidateSelf()
    }

    override fun refresh() {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val height = bounds.height() / 4f
        val width = maxOf(height, bounds.width() * scale)
        rect.set(bounds.exactCenterX() - width / 2f, bounds.exactCenterY() - height / 2f, bounds.exactCenterX() + width / 2f, bounds.exactCenterY() + height / 2f)
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
