package app.icon;

import androidx.compose.ui.graphics.l0;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.vector.c_2;
import androidx.compose.ui.graphics.vector.d_2;
import androidx.compose.ui.graphics.vector.e_2;
import androidx.compose.ui.graphics.vector.k_2;

import kotlin.collections.EmptyList;

public final class ArrowBackIcons {

    /**
     * Built on the first call, then cached; later calls return that same instance.
     */
    public static final c_2 buildArrowBackIcon() {
        c_2 arrowBackIcon = arrowBackIconCache;
        if (arrowBackIcon != null) {
            return arrowBackIcon;
        }
        // All path coordinates below fall within the 24-unit sizes given here.
        c_2.a_2 builder = new c_2.a_2("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList nodes = k_2.a;
        l0 brush = new l0(r_2.b);
        d_2 path = new d_2();
        path.a(new e_2.f(20.0f, 11.0f));
        path.a(new e_2.d_2(7.83f));
        path.e(5.59f, -5.59f);
        path.d(12.0f, 4.0f);
        path.e(-8.0f, 8.0f);
        path.e(8.0f, 8.0f);
        path.e(1.41f, -1.41f);
        path.d(7.83f, 13.0f);
        path.a(new e_2.d_2(20.0f));
        path.a(new e_2.r_2(-2.0f));
        path.a(e_2.b_2.c);
        c_2.a_2.c(builder, path.a, brush);
        c_2 buildArrowBackIcon = builder.d();
        // Cached before returning, so the path is built only once.
        arrowBackIconCache = buildArrowBackIcon;
        return buildArrowBackIcon;
    }
        
    public static c_2 arrowBackIconCache;
}
