/*
 * Applies two text spans to a TextPaint. DrawStyleSpan turns a Compose DrawStyle into the paint's
 * style and stroke settings. BrushSpan sets the paint's alpha and a shader from a Compose
 * ShaderBrush, built for the size stored in the span's color property. The test brush records
 * every size it is asked to build a shader for, so the list shows how many shaders the span
 * created.
 */
package app.span

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextSpansTest {

    /** A stroke style sets the paint's stroke with its width, join and cap; a fill sets FILL. */
    @Test
    fun drawStyleSpanSetsStrokeOrFill() {
        val paint = TextPaint()
        // Compose's StrokeCap.Round and StrokeJoin.Bevel map to Paint.Cap.ROUND and
        // Paint.Join.BEVEL, and the width of 4 is copied as is.
        DrawStyleSpan(Stroke(width = 4f, cap = StrokeCap.Round, join = StrokeJoin.Bevel)).updateDrawState(paint)
        assertEquals(Paint.Style.STROKE, paint.style)
        assertEquals(4f, paint.strokeWidth, 0f)
        assertEquals(Paint.Join.BEVEL, paint.strokeJoin)
        assertEquals(Paint.Cap.ROUND, paint.strokeCap)

        // The same paint is reused, so the FILL result shows that a fill replaces the earlier
        // stroke style.
        DrawStyleSpan(Fill).updateDrawState(paint)
        assertEquals(Paint.Style.FILL, paint.style)
    }

    /** The alpha is clamped; no shader until the size is known; one shader per size. */
    @Test
    fun brushSpanClampsAlphaAndCachesItsShaderPerSize() {
        val sizes = mutableListOf<Size>()
        val brush = object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                // Each call records the size requested, which lets the test count shader
                // creations.
                sizes += size
                return LinearGradient(0f, 0f, size.width, size.height, 0, -1, Shader.TileMode.CLAMP)
            }
        }
        val paint = TextPaint()
        val span = BrushSpan(brush, 1.2f)
        span.updateDrawState(paint)
        // An alpha of 1.2 lies above 1 and is clamped to full opacity, 255.
        assertEquals(255, paint.alpha)
        // The span has no size yet, so the paint gets no shader.
        assertNull(paint.shader)

        // The span's color property holds the size the shader is built for.
        span.color = Size(10f, 20f)
        span.updateDrawState(paint)
        val first = paint.shader
        span.updateDrawState(paint)
        // A second draw at the same size reuses the shader, so createShader is not called again.
        assertSame(first, paint.shader)
        span.color = Size(30f, 20f)
        span.updateDrawState(paint)
        // Exactly two shaders were made, one for each distinct size, 10×20 and 30×20.
        assertEquals(listOf(Size(10f, 20f), Size(30f, 20f)), sizes)

        paint.alpha = 100
        BrushSpan(brush, Float.NaN).updateDrawState(paint)
        // A NaN alpha leaves the paint's existing alpha of 100 untouched.
        assertEquals(100, paint.alpha)
    }
}
