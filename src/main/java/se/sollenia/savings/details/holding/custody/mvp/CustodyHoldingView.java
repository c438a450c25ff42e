/*
 * View contract for a custody holding screen: a loading state, and a security shown with its
 * filter list.
 */
package se.sollenia.savings.details.holding.custody.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.account.Security;

public interface CustodyHoldingView extends BaseListView {

    void showLoading();

    void showHolding(Security security, List<String> filters);
}
