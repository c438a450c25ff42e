package se.sollenia.savings.details

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import uikit.HeaderColors

/**
 * Follows the collapse of a savings details screen's header: the colours' fraction goes from 1
 * (open) to 0 (collapsed) with the app bar's offset, and the screen restyles its header with them.
 */
class AppBarOffsetListener(
    private val fragment: BaseSavingsDetailsFragment<*>,
    private val colors: HeaderColors,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offset callbacks can still arrive after the fragment is detached; its views are not
        // touched then.
        if (fragment.context == null || appBarLayout.totalScrollRange == 0) return
        colors.fraction = 1f - abs(offset / appBarLayout.totalScrollRange.toFloat())
        fragment.styleHeader(colors)
    }
}
