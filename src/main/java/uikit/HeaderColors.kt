package uikit

import android.animation.ArgbEvaluator
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import se.sollenia.ungdom.R

/**
 * The colours of a details screen's header over the account's picture. Over a dark picture the
 * title, icons and tabs are white, over a light one they take the primary content colour; as the
 * header collapses ([fraction] from 1, open, to 0, collapsed) they blend into the collapsed
 * toolbar's primary content colour, and the header rises to its [elevation].
 */
class HeaderColors(context: Context, darkImage: Boolean) {
    private val expandedColor = ContextCompat.getColor(context, if (darkImage) R.color.white else R.color.primary_content)
    private val collapsedColor = ContextCompat.getColor(context, R.color.primary_content)

    /** The background of the collapsed header and the screen. */
    val backgroundColor = ContextCompat.getColor(context, R.color.section_background)

    /** The shade over the picture that keeps white text readable; none over a light picture. */
    val scrimColor = ContextCompat.getColor(context, if (darkImage) R.color.black_30 else R.color.transparent)

    var fraction = 1f

    var elevation = 0f

    val titleColor: Int get() = ArgbEvaluator().evaluate(fraction.coerceIn(0f, 1f), collapsedColor, expandedColor) as Int

    val iconColor: Int get() = titleColor

    fun applyToHeader(toolbar: Toolbar, header: View, tabs: TabLayout) {
        val color = titleColor
        toolbar.setTitleTextColor(color)
        toolbar.navigationIcon?.setTint(color)
        toolbar.overflowIcon?.setTint(color)
        tabs.setTabTextColors(color, color)
        tabs.setSelectedTabIndicatorColor(color)
        header.elevation = elevation * (1f - fraction.coerceIn(0f, 1f))
    }
}
