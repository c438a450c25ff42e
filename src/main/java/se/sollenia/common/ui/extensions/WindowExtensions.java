/*
 * Switches a window between edge-to-edge drawing with transparent system bars and fitted drawing
 * with both bars painted in the status_bar color.
 */
package se.sollenia.common.ui.extensions;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;

import se.sollenia.ungdom.R;

import compat.ResourceHelper;

public final class WindowExtensions {
    public static final void applySystemBarColors(final Window window, final boolean transparent) {
        int color;
        // True exactly when not transparent. It drives both decor fitting and contrast
        // enforcement.
        boolean darkIcons = !transparent;
        // False lets content draw behind the system bars, which the transparent case relies on.
        WindowCompat.setDecorFitsSystemWindows(window, darkIcons);
        if(transparent) {
            // ARGB 0 is fully transparent.
            color = 0;
        }
        else {
            Context context = window.getContext();
            Object instance = ResourceHelper.instance;
            color = ResourceHelper.ColorResolver.resolve(context, R.color.status_bar);
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        // Contrast-enforcement setters exist only from API 30. Disabling them in the transparent
        // case stops the system from adding a scrim behind the bars.
        if(Build.VERSION.SDK_INT >= 30) {
            window.setStatusBarContrastEnforced(darkIcons);
            window.setNavigationBarContrastEnforced(darkIcons);
        }
    }
}
