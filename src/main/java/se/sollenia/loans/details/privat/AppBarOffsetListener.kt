/*
 * Fades the loan details header and recolours the toolbar text and icons as the app bar collapses,
 * doing nothing unless the fragment is added.
 */
package se.sollenia.loans.details.privat

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.ungdom.R

class AppBarOffsetListener(private val fragment: PrivateLoanDetailsFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) { fragment.runIfAdded {
        // Alpha is 1 when expanded and falls to 0 when fully collapsed; with a scroll range of
        // 400, an offset of -100 gives 0.75.
        val alpha = 1F - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
        fragment.binding.headerContent.alpha = alpha
        fragment.binding.headerImage.alpha = alpha
        fragment.binding.headerOverlay.alpha = alpha

        // A null start colour makes evaluateColor begin from primary_content.
        val titleColor = fragment.evaluateColor(alpha, null)
        val iconColor = fragment.evaluateColor(alpha, fragment.requireContext().getColor(R.color.icon_accent_foreground))

        fragment.binding.toolbar.apply {
            setTitleTextColor(titleColor) // title text view
            setSubtitleTextColor(titleColor) // subtitle text view
            overflowIcon?.setTint(iconColor) // icon button
            navigationIcon?.setTint(iconColor) // icon button
        }
    } }
}
