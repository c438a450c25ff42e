package se.sollenia.accounts.upcomingtransactions.mvp;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;

/**
 * Presenter for UpcomingTransactionsView; deleteUpcomingTransaction takes the one transaction to
 * remove.
 */
public interface UpcomingTransactionsPresenter extends BaseView<UpcomingTransactionsView> {
    void deleteUpcomingTransaction(IkfUpcomingTransaction ikfUpcomingTransaction);
}
