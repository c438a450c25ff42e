package se.sollenia.savings.details.holding.custody.mvp

import androidx.fragment.app.FragmentActivity
import app.presenter.MvpPresenter
import app.presenter.startedScope
import extensions.baseApplication
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.TradingNavigator

/**
 * A custody account's security: shown with its growth periods while started, reloaded on refresh;
 * trading goes through the application's tools navigator, an order to the security's fund trading
 * page.
 */
class CustodyHoldingPresenterImpl(model: CustodyHoldingInteractor) :
    MvpPresenter<CustodyHoldingView, CustodyHoldingInteractor>(model), CustodyHoldingPresenter {

    private val security: Security get() = model.stateFlow.value as Security

    override fun onStarted() {
        startedScope.launch {
            model.stateFlow.collect { view.showHolding(it as Security, model.filters) }
        }
    }

    override fun onRefresh() {
        view.showLoading()
        startedScope.launch { model.loadSecurity() }
    }

    override fun openTrade(activity: FragmentActivity, accountKey: String, securityKey: String, action: TradingAnalytics.TradingAction, type: TradingAnalytics.Type) =
        activity.baseApplication.navigator.toolsNavigator.openTrading(activity, securityKey, TradingAnalytics.Origin.SAVINGS_OVERVIEW, type)

    /** The security's fund trading page; a security without one opens nothing. */
    override fun openOrder(activity: FragmentActivity, accountKey: String, securityKey: String, type: TradingAnalytics.Type) {
        security.fundTradingBaseUrl?.let { TradingNavigator.openTrade(activity, it + securityKey, TradingAnalytics.Origin.SAVINGS_OVERVIEW, type) }
    }

    override fun setSelectedDuration(str: String) = model.setSelectedDuration(str)

    override fun getName(): String = model.name

    override fun formatHolding(holding: Holding): String = model.formatHolding(holding)
}
