/*
 * Turns a ShaderOrColor into an m_2 by checking the shader first. A non-null shader goes to n_2.
 * Otherwise a non-zero color goes through t_2.b into l0. With neither set, the result is null.
 */
package app.compose.graphics;

import android.graphics.Shader;

import androidx.compose.ui.graphics.l0;
import androidx.compose.ui.graphics.m_2;
import androidx.compose.ui.graphics.n_2;
import androidx.compose.ui.graphics.t_2;

import app.dispatch2.ShaderOrColor;

public final class ShaderBrushKt {
    public static final m_2 toBrush(ShaderOrColor shaderOrColor) {
        Shader shader = shaderOrColor.shader;
        if (shader != null || shaderOrColor.color != 0) {
            if (shader != null) {
                return new n_2(shader);
            }
            return new l0(t_2.b(shaderOrColor.color));
        }
        return null;
    }
}
