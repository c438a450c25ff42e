package se.sollenia.accounts.upcomingtransactions.mvp;

import presenter.BasePresenter;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;

/**
 * Presenter for UpcomingTransactionsView; openTransactionDetails takes the one transaction to
 * open.
 */
public interface UpcomingTransactionsPresenter extends BasePresenter<UpcomingTransactionsView> {
    void openTransactionDetails(IkfUpcomingTransaction ikfUpcomingTransaction);
}
