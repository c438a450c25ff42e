package toolbars

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar

/** Colours this toolbar's title and subtitle [titleColor] and its navigation and overflow icons [iconColor]. */
fun Toolbar.tintToolbar(@ColorInt titleColor: Int, @ColorInt iconColor: Int) {
    setTitleTextColor(titleColor)
    setSubtitleTextColor(titleColor)
    navigationIcon?.setTint(iconColor)
    overflowIcon?.setTint(iconColor)
}
