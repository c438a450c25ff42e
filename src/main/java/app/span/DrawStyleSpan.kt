/*
 * Copies a Compose DrawStyle onto the text paint. Fill switches the paint to fill mode, and a
 * Stroke sets stroke mode plus width, miter, join, cap and path effect, mapping each Compose value
 * to the matching Paint one. Any other style leaves the paint untouched, and a null paint is
 * ignored.
 */
package app.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill as FillStyle
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle

class DrawStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        val style = this.style
        when {
            // Fill is a single object, so an equality check finds it; Stroke is a class, so it
            // needs an is check, which also smart-casts style for the reads below.
            style == FillStyle -> paint.style = Paint.Style.FILL
            style is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // join codes: 0 miter, 1 round, 2 bevel
                paint.strokeJoin = when (style.join) {
                    // A join value matching none of these falls back to miter.
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // cap codes: 0 butt, 1 round, 2 square
                paint.strokeCap = when (style.cap) {
                    // A cap value matching none of these falls back to butt.
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }

                // Applies the stroke's path effect, or clears any path effect already on the
                // paint when the stroke has none.
                paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
