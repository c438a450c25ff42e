/*
 * A list view contract that the presenter drives for one savings account: it shows the account, a
 * list of P27TransactionItem rows and the details. It also covers the loading indicator, the
 * refreshing flag and errors.
 */
package se.sollenia.savings.details.isk.p27.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.savings.IskSavingsAccount;
import se.sollenia.savings.details.isk.mvp.IskSavingsDetails;
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem;

public interface IskSavingsDetailsView extends BaseListView {
    void showAccount(IskSavingsAccount account);

    void showTransactions(List<? extends P27TransactionItem> transactions);

    void showLoadingIndicator();

    void setRefreshing(boolean isRefreshing);

    void showError(Exception e);

    void showDetails(IskSavingsDetails details);

    /**
     * The account number travels with the transaction id, because the id alone does not carry its
     * account.
     */
    void openTransaction(String accountNumber, AccountTransaction.Id transactionId);
}
