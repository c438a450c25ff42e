/*
 * View contract for an ISK account screen, with separate callbacks for the account, performance,
 * transactions and settings, plus loading, error and refreshing state.
 */
package se.sollenia.savings.details.isk.mvp;

import java.util.List;

import materials.MaterialsCollection;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.account.MergedSavingsAccount;
import se.sollenia.savings.details.adapter.TransactionItem;

public interface IskView extends BaseListView {
    void showLoading();

    void showError(Exception exception);

    void showAccount(MergedSavingsAccount account);

    void showPerformance(IskSavingsDetails performance);

    /**
     * Accepts a list of any TransactionItem subtype.
     */
    void showTransactions(List<? extends TransactionItem> transactionItems);

    void showSettings(MaterialsCollection materialsCollection);

    void setRefreshing(boolean refreshing);
}
