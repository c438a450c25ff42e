/*
 * Paints text with a ShaderBrush. A non-NaN alpha is clamped to 0..1 and scaled to the paint's
 * 0..255 range. Unless color is Size.Unspecified, a shader for that size is set, reusing the
 * cached shader while the size is unchanged.
 */
package app.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.ui.graphics.ShaderBrush

import androidx.compose.ui.geometry.Size

import encode.MathUtils

import util.ContextUtils

class BrushSpan(
    val brush: ShaderBrush,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    var color: Size = Size.Unspecified
    var shaderCache: Pair<Size, Shader>? = null

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // For example 0.5 gives 127.5 before MathUtils.round, and 2 clamps to 255.
            textPaint.alpha = MathUtils.round(ContextUtils.clamp(alpha, 0f, 1f) * 255)
        }

        if (color == Size.Unspecified) return

        val cache = shaderCache
        val shader = when {
            cache != null && cache.first == color -> cache.second
            else -> brush.createShader(color)
        }
        textPaint.shader = shader
        shaderCache = color to shader
    }
}
