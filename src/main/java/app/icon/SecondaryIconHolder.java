/*
 * Holds one ImageVector in a public static field that stays null until some code assigns it.
 */
package app.icon;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class SecondaryIconHolder {
    public static ImageVector cachedIcon;
}
