package se.sollenia.savings.details.holding.fund.mvp

import androidx.fragment.app.FragmentActivity
import app.presenter.MvpPresenter
import app.presenter.startedScope
import extensions.baseApplication
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.TradingNavigator

/**
 * The fund holding screen: shows the model's holding with its growth periods while started,
 * reloads it on refresh, and opens trading through the application's tools navigator.
 */
class FundHoldingPresenterImpl(model: FundHoldingInteractor) :
    MvpPresenter<FundHoldingView, FundHoldingInteractor>(model), FundHoldingPresenter {

    override fun onStarted() {
        startedScope.launch {
            model.stateFlow.collect { view.showHolding(it as Holding, model.filters) }
        }
    }

    override fun onRefresh() {
        startedScope.launch { model.loadSecurity() }
    }

    /** The trading route takes the security; the account and the action are chosen on its page. */
    override fun openTrade(activity: FragmentActivity, accountKey: String, securityKey: String, action: TradingAnalytics.TradingAction, type: TradingAnalytics.Type) =
        activity.baseApplication.navigator.toolsNavigator.openTrading(activity, securityKey, TradingAnalytics.Origin.SAVINGS_OVERVIEW, type)

    /** The holding's details page: [accountKey] is its path, [securityKey] its id. */
    override fun openOrder(activity: FragmentActivity, accountKey: String, securityKey: String, type: TradingAnalytics.Type) =
        TradingNavigator.openTrade(activity, accountKey + securityKey, TradingAnalytics.Origin.SAVINGS_OVERVIEW, type)

    override fun setSelectedDuration(str: String) = model.setSelectedDuration(str)

    override fun getName(): String = model.name

    override fun formatHolding(holding: Holding): String = model.formatHolding(holding)
}
