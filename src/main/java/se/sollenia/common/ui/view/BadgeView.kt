package se.sollenia.common.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A short label, such as an account's badge, in small white text on a rounded coloured patch. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.rgb(0x00, 0x6E, 0xB4))
        }
        setTextColor(Color.WHITE)
        textSize = 10f
        setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
    }

    /** Colours the patch behind the label. */
    fun setBadgeBackgroundColor(color: Int) = (background as GradientDrawable).setColor(color)
}
