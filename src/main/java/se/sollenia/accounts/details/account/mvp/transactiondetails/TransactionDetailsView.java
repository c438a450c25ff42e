/*
 * Declares what the transaction details screen must offer its presenter: a progress indicator,
 * transaction details, an account's transactions, empty, no-transactions and retry states, errors,
 * and the result of removing an upcoming transaction.
 */
package se.sollenia.accounts.details.account.mvp.transactiondetails;

import androidx.annotation.NonNull;

import app.account.TransactionEntry;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.MasRemovedEvent;

import transactions.TransactionsResponse;

public interface TransactionDetailsView extends BaseListView {
    void showProgress();

    void showTransactionDetails(@NonNull TransactionEntry transactionEntry);

    void hideProgress();

    void showEmptyState();

    void showRemovedEvent(@NonNull MasRemovedEvent masRemovedEvent);

    void showError(@NonNull MasError masError);

    void showAccount(@NonNull TransactionsResponse transactionsResponse);

    void showNoTransactions();

    void showRetry();

    /** A blocking progress dialog, while the shown upcoming transaction is removed. */
    void showProgressDialog();

    /**
     * Closes the dialog opened by showProgressDialog; it is a separate pair from showProgress and
     * hideProgress.
     */
    void hideProgressDialog();
}
