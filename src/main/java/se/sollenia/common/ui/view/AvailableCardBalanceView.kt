/*
 * setProgress clamps its input and invalidates the view, so onDraw repaints: first the full
 * rounded track inside the padding, then, only while progress is above zero, a fill from the left
 * padding to progress times the track width.
 */
package se.sollenia.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import se.sollenia.ungdom.R

/**
 * A bar that shows how much of a card's credit is still available: the filled part is [progress]
 * (0 to 1) of the width.
 */
class AvailableCardBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.shine_background)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.blue2)
    }

    var progress: Float = 0f
        private set

    fun setProgress(progress: Float) {
        // Clamping keeps the fill inside the track: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val trackWidth = (width - paddingLeft - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // Half the padded height as the corner radius makes both ends fully round; a 24 px tall
        // bar gets a 12 px radius.
        val radius = (bottom - top) / 2
        val left = paddingLeft.toFloat()
        canvas.drawRoundRect(left, top, left + trackWidth, bottom, radius, radius, trackPaint)
        if (progress > 0f) {
            canvas.drawRoundRect(left, top, left + trackWidth * progress, bottom, radius, radius, fillPaint)
        }
    }
}
