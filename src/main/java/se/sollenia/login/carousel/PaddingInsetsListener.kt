package se.sollenia.login.carousel

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the top and bottom of the view by the system bar insets, or by the
 * system gesture insets when requested.
 */
class PaddingInsetsListener(
    val useGestureInsets: Boolean,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val mask = if (useGestureInsets) WindowInsetsCompat.Type.systemGestures() else WindowInsetsCompat.Type.systemBars()
        val insetsBars = insets.getInsets(mask)

        // Top and bottom are replaced rather than added to, so repeated dispatches don't stack.
        // Left and right padding are kept.
        v.setPadding(v.paddingLeft, insetsBars.top, v.paddingRight, insetsBars.bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
