package app.progress

import android.graphics.Color
import android.graphics.drawable.Drawable

/**
 * One dot of a pager indicator: the indicator sets its colour and its scale (1 for the selected
 * page, smaller for the others), and each change is handed to [updateColor] or [refresh].
 */
abstract class TintedDrawableBase : Drawable() {
    var color: Int = Color.BLACK
        set(value) {
            if (field != value) {
                field = value
                updateColor()
            }
        }

    var scale: Float = 1f
        set(value) {
            if (field != value) {
                field = value
                refresh()
            }
        }

    abstract fun updateColor()

    abstract fun refresh()
}
