/*
 * Adjusts toolbar and header views as an AppBarLayout scrolls, choosing the effect by the concrete
 * type of the fragment given in the constructor. verticalOffset runs from 0 when expanded to minus
 * totalScrollRange when collapsed. Each branch turns it into a proportion from 0 to 1, and any
 * other fragment type is ignored.
 */
package se.sollenia.accounts.details.creditcard.details

import com.google.android.material.appbar.AppBarLayout

import app.util.BaseFragment

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min

import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsFragment
import se.sollenia.loans.details.sme.SmeLoanDetailsFragment
import se.sollenia.ungdom.R

class AppBarOffsetListener(private val target: BaseFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when (target) {
            is CreditCardDetailsFragment -> {
                target.runIfAdded {
                    val value = target
                    // The proportion grows with collapse: an offset of -150 over a range of 300
                    // gives 0.5 for evaluateToolbarColor.
                    val proportion = abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
                    val colorToolbarBackground = value.evaluateToolbarColor(proportion, null)
                    value.binding.toolbar.setBackgroundColor(colorToolbarBackground)
                }
            }
            is SmeLoanDetailsFragment -> {
                // Inverted here, 1 expanded and 0 collapsed, so the headers fade as the bar
                // collapses: -75 over 300 gives alpha 0.75.
                val proportion = 1.0f - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
                target.binding.headerAmount.alpha = proportion
                target.binding.headerConfigurable.alpha = proportion
                target.binding.headerSectionHeader.alpha = proportion
                val colorToolbarBackground = target.getToolbarColor(proportion, null)
                val colorToolbarForeground = target.getToolbarColor(
                    proportion, target.requireContext().getColor(R.color.icon_accent_foreground)
                )
                target.binding.appBar.setTitleTextColor(colorToolbarBackground)
                target.binding.appBar.setSubtitleTextColor(colorToolbarBackground)
                // The ?. calls skip tinting when the toolbar has no such icon.
                target.binding.appBar.overflowIcon?.setTint(colorToolbarForeground)
                target.binding.appBar.navigationIcon?.setTint(colorToolbarForeground)
            }
            is SelectAccountsFragment -> {
                // Fades the toolbar content out along a Gaussian curve of the collapsed proportion
                val proportion = verticalOffset.toFloat() / -target.binding.appBarLayout.totalScrollRange
                // A proportion of 0 gives 1, 0.5 about 0.29 and 1 about 0.007.
                val gaussian = exp((-5 * proportion * proportion).toDouble()).toFloat()
                target.binding.toolbarAlpha.alpha = min(gaussian, 1F)
            }
        }
    }
}
