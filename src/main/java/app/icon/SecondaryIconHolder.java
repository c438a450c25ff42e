package app.icon;

import androidx.compose.ui.graphics.vector.c_2;

public final class SecondaryIconHolder {
    /**
     * Cache slot that stays null until some caller assigns it.
     */
    public static c_2 cachedIcon;
}
