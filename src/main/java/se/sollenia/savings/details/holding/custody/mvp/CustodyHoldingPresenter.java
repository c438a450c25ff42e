/*
 * Presenter contract for a custody holding screen; it opens trade and order flows from a
 * FragmentActivity for an account key and a security key, tagged with TradingAnalytics values.
 */
package se.sollenia.savings.details.holding.custody.mvp;

import androidx.fragment.app.FragmentActivity;

import app.presenter.BaseView;

import se.sollenia.analytics.trackers.TradingAnalytics;
import se.sollenia.model.mas2.adapter.savings.Holding;

public interface CustodyHoldingPresenter extends BaseView<CustodyHoldingView> {

    void openTrade(FragmentActivity activity, String accountKey, String securityKey, TradingAnalytics.TradingAction action, TradingAnalytics.Type type);

    /**
     * Unlike openTrade, this takes no TradingAction, only the analytics type.
     */
    void openOrder(FragmentActivity activity, String accountKey, String securityKey, TradingAnalytics.Type type);

    void setSelectedDuration(String duration);

    String getName();

    void onRefresh();

    String formatHolding(Holding holding);
}
