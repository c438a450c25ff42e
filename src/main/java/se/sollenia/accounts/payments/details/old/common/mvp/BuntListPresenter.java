/*
 * Presenter contract for bunt list screens, tied to a BuntListView subtype; AddFilesPresenter
 * binds it to AddFilesBaseFragment. Item actions take BuntListItem entries, split into plain Items
 * for clicks and Selectables for selection and toggling.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import app.presenter.BaseView;
import einvoice.EInvoiceData;

import se.sollenia.accounts.payments.details.old.common.data.BuntListItem;

public interface BuntListPresenter<V extends BuntListView> extends BaseView<V> {
    void clearItems();

    void selectAllItems();

    void onItemClicked(BuntListItem.Item entry);

    void onItemSelected(BuntListItem.Selectable entry);

    void toggleItemSelected(BuntListItem.Selectable entry);

    void deleteItem(Object item);

    void signBunt();

    void cancelSigning();

    void setRefreshing(boolean refreshing);

    void showDetails(EInvoiceData eInvoiceData);

    void showEmptyState();
}
