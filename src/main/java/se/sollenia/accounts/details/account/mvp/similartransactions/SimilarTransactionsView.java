/*
 * Declares what a similar-transactions screen must offer its presenter: showing and hiding
 * loading, showing a MasError, and showing a non-null list of TransactionListItem rows.
 */
package se.sollenia.accounts.details.account.mvp.similartransactions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.account.adapter.TransactionListItem;
import se.sollenia.model.mas.adapter.model.MasError;

public interface SimilarTransactionsView extends BaseListView {
    void showLoading();
    void hideLoading();
    void showError(MasError MasError);
    void showTransactions(@NotNull List<? extends TransactionListItem> data);
}
