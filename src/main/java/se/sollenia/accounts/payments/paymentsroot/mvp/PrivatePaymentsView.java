/*
 * Declares the actions the payments root screen can request. These are marking e-invoices signed
 * or unsigned, selecting all, sending, deleting an e-invoice, refreshing the bunt, enabling
 * signing, closing an inline message and showing loading. It is tied to
 * PrivatePaymentsListBaseView through BaseView.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import einvoice.list.EInvoiceListAdapter;
import einvoice.EInvoiceData;
import org.jetbrains.annotations.NotNull;

import app.presenter.BaseView;

import se.sollenia.common.ui.inlinemessage.InlineMessage;

public interface PrivatePaymentsView extends BaseView<PrivatePaymentsListBaseView> {
    void refreshBunt();

    void markSigned(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem);

    void markUnsigned(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem);

    void selectAllEInvoices();

    void send(boolean isRefreshing);

    void setSigningEnabled(boolean enabled);

    void delete(@NotNull EInvoiceData eInvoiceData);

    void onInlineMessageClosed(@NotNull InlineMessage inlineMessage);

    void showLoading();
}
