package se.sollenia.savings.details.holding

import androidx.fragment.app.FragmentActivity
import extensions.withArguments
import navigation.showFragment
import se.sollenia.analytics.trackers.TradingAnalytics

/** Opens a trade: the trading page at the action's url in [HoldingWebView], which tracks it by [TradingAnalytics.Type]. */
object TradingNavigator {
    /** A trade action's [intent] is the url of its trading page. */
    fun startTrade(activity: FragmentActivity, intent: Any, origin: TradingAnalytics.Origin, type: TradingAnalytics.Type) =
        openTrade(activity, intent.toString(), origin, type)

    fun openTrade(activity: FragmentActivity, url: String, origin: TradingAnalytics.Origin, type: TradingAnalytics.Type) =
        activity.showFragment(HoldingWebView().withArguments("url" to url, HoldingWebView.ARGS_TYPE to type))
}
