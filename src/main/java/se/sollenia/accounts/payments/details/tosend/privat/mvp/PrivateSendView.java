package se.sollenia.accounts.payments.details.tosend.privat.mvp;

import app.presenter.BaseView;

import einvoice.list.EInvoiceListAdapter;
import einvoice.EInvoiceData;
import org.jetbrains.annotations.NotNull;

/**
 * View contract for the to-send list. Its list-level calls live in PrivateSendListBaseView, given
 * as the type argument.
 */
public interface PrivateSendView extends BaseView<PrivateSendListBaseView> {
    void markSigned(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem);

    void markUnsigned(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem);

    void selectAllEInvoices();

    void send(boolean refreshing);

    void delete(@NotNull EInvoiceData eInvoiceData);

    void refreshBunt();

    /** Called when the list's screen stops: while a signing runs, its progress stays up until the outcome. */
    void showProgress();
}
