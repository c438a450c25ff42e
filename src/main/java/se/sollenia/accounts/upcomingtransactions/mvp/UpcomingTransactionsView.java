/*
 * Callbacks the upcoming transactions screen offers its presenter: toggle loading, render adapter
 * items, report a removed transaction as a MasRemovedEvent, and show a MasError.
 */
package se.sollenia.accounts.upcomingtransactions.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionsAdapter;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.MasRemovedEvent;

public interface UpcomingTransactionsView extends BaseListView {

    void setLoading(boolean loading);

    void showTransactions(List<? extends UpcomingTransactionsAdapter.Item> items);

    void showRemovedEvent(MasRemovedEvent event);

    void showError(MasError masError);
}
