/*
 * View contract for a fund holding screen that shows a holding together with its filter list.
 */
package se.sollenia.savings.details.holding.fund.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.model.mas2.adapter.savings.Holding;

public interface FundHoldingView extends BaseListView {

    void showHolding(Holding holding, List<String> filters);
}
