/*
 * Draws a span of text as a rounded chip. getSize reserves the measured text width plus padding
 * and horizontalMargin on the line. draw paints a rounded rectangle in backgroundColor and then
 * the same text over it in textColor, changing the shared paint's color, size and typeface as it
 * goes.
 */
package ui.chips

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan

class RoundedChipSpan(
    val backgroundColor: Int,
    val textColor: Int,
    val textSize: Int,
    val cornerRadius: Int,
    val padding: Int,
    val horizontalMargin: Int
) : ReplacementSpan() {
    val padded: Boolean = true

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        left: Float,
        top: Int,
        baseline: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Measured with the paint as it arrives, before its size and typeface are changed below.
        val width = paint.measureText(text.subSequence(start, end).toString())
        val chipTop = if (padded) top + padding else top
        // Example: top 0, padding 8 and textSize 40 give chipTop 8 and chipBottom 56, and the
        // offset below is (56 - 8 - 40) / 2 = 4 in integer division.
        val chipBottom = if (padded) {
            chipTop + textSize + padding
        } else bottom

        /* vertical center */
        val offset = (chipBottom - chipTop - textSize) / 2
        val rect = RectF(
            left - padding + padding,
            chipTop.toFloat(),
            left + width + horizontalMargin + padding,
            chipBottom.toFloat()
        )
        paint.color = backgroundColor
        paint.textSize = textSize.toFloat()
        paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.color = textColor
        // The text starts padding to the right of left and sits offset below the line's baseline,
        // centring it in the chip.
        canvas.drawText(
            text,
            start,
            end,
            left + padding,
            baseline + offset.toFloat(),
            paint
        )
    }

    /**
     * Returns the width truncated to an Int and leaves fontMetricsInt unchanged.
     */
    override fun getSize(
        paint: Paint,
        charSequence: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ) = (paint.measureText(charSequence.subSequence(start, end).toString())
            + padding + horizontalMargin).toInt()
}
