package se.sollenia.accounts.payments.details.old.common.mvp;

import app.presenter.BaseView;
import einvoice.EInvoiceData;

import se.sollenia.accounts.payments.details.old.common.data.BuntListItem;

/**
 * V must be a BuntListView.
 */
public interface BuntListPresenter<V extends BuntListView> extends BaseView<V> {
    void clearItems();

    /**
     * Clicking and selecting are separate paths for the same entry type.
     */
    void onItemClicked(BuntListItem.Item entry);

    void onItemSelected(BuntListItem.Item entry);

    void setRefreshing(boolean refreshing);

    void showDetails(EInvoiceData eInvoiceData);

    void showEmptyState();
}
