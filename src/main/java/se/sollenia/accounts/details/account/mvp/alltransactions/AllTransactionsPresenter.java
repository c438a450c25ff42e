/*
 * Declares the calls a transaction list makes on its presenter: paging with loadMore and refresh,
 * plus one callback for a loaded list of TransactionsListItem and one for a MasError.
 */
package se.sollenia.accounts.details.account.mvp.alltransactions;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.account.adapter.TransactionsListItem;
import se.sollenia.model.mas.adapter.model.MasError;

public interface AllTransactionsPresenter extends BaseListView {

    void loadMore();

    void refresh();

    void onLoadError(MasError masError);

    void onTransactionsLoaded(List<? extends TransactionsListItem> list);
}
