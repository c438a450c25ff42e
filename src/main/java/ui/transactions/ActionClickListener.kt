/*
 * Handles a click in one of two ways, chosen by `method`; the three untyped fields take their
 * meaning from that choice. Selector 1 opens an onboarding link. Any other selector treats the
 * fields as a fund holding fragment, a fund id and a fund name.
 */
package ui.transactions

import android.content.Intent
import android.net.Uri
import android.view.View
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.core.app.accountlist.onboarding.OnboardingAdapter
import se.sollenia.core.app.accountlist.onboarding.OnboardingItem
import se.sollenia.savings.details.holding.fund.FundHoldingFragment

class ActionClickListener(
        val holder: Any?,
        val action: Any?,
        val value: Any?,
        val method: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(method) {

            1 -> {

                val view = this.holder as View
                val viewHolder = this.action as OnboardingAdapter.LinkViewHolder
                val item = this.value as OnboardingItem.Link

                // The URI text comes from the item's string resource, resolved with the view
                // holder's context. The activity is started from the clicked holder view's
                // context.
                view.context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(viewHolder.itemView.context.getString(item.uriResId))))
            }

            else -> {

                val fragment = this.holder as FundHoldingFragment

                val fundId = this.action as String
                val fundName = this.value as String

                fragment.presenter.openOrder(fragment.requireActivity(), fundId, fundName, TradingAnalytics.Type.FUND)
                // The refresh flag is set only after the order flow has been started.
                true.also { fragment.pendingRefresh = it }

            }
        }
    }
}
