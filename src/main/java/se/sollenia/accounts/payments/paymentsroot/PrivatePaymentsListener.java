/*
 * Forwards row callbacks from the payments root list to PrivatePaymentsFragment and its presenter.
 * It mirrors the send screen's listener with three differences: it builds dialogs with the styled
 * AlertDialogBuilder, it passes mode 2 and mode 1 to the two dialog listeners, and its refreshing
 * callback sends the selection. Taps open the edit screen, and long presses mark an item signed or
 * unsigned from its selected flag. The fragment must be attached when a dialog is built, since
 * requireContext is called.
 */
package se.sollenia.accounts.payments.paymentsroot;

import dialogs.AlertDialogBuilder;
import einvoice.list.EInvoiceListAdapter;
import org.jetbrains.annotations.NotNull;

import se.sollenia.accounts.payments.details.tosend.privat.DialogClickListener;
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter;
import se.sollenia.ungdom.R;

public final class PrivatePaymentsListener implements PaymentsRootAdapter.TasksSectionListener {
    /**
     * The owning screen, giving the context, strings and presenter used by every callback.
     */
    public final PrivatePaymentsFragment fragment;

    public PrivatePaymentsListener(PrivatePaymentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public void refreshList() {
        this.fragment.getPresenter().selectAllEInvoices();
    }

    @Override 
    public void onRefreshingChanged(boolean refreshing) {
        // The send button: the presenter sends the selected tasks.
        this.fragment.getPresenter().send(refreshing);
    }

    @Override 
    public boolean onItemOptions(@NotNull EInvoiceListAdapter.ListItem listItem) {
        // E-invoice rows offer show invoice, delete and cancel, handled by the addfiles listener
        // in mode 2 with the row. Payment rows offer delete and cancel, handled by
        // DialogClickListener in mode 1. Any other row returns false and shows nothing.
        if (listItem instanceof EInvoiceListAdapter.ListItem.EInvoiceItem) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.fragment.requireContext(), R.style.Theme_Dialog_Alert);
            String[] items = {this.fragment.getString(R.string.bunt_details_show_invoice_button), this.fragment.getString(R.string.bunt_delete_task_dialog_title), this.fragment.getString(R.string.common_action_cancel)};
            alertDialogBuilder.setItems(items, new app.lorvevia.addfiles.DialogClickListener(this.fragment, 2, listItem));
            alertDialogBuilder.show();
            return true;
        } else if (listItem instanceof EInvoiceListAdapter.ListItem.PaymentItem) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.fragment.requireContext(), R.style.Theme_Dialog_Alert);
            String[] items = {this.fragment.getString(R.string.bunt_delete_task_dialog_title), this.fragment.getString(R.string.common_action_cancel)};
            DialogClickListener dialogClickListener = new DialogClickListener(this.fragment, listItem, 1);
            alertDialogBuilder.setItems(items, dialogClickListener);
            alertDialogBuilder.show();
            return true;
        } else {
            return false;
        }
    }

    @Override 
    public void onItemClick(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem) {
        // Both kinds of tap go to the same static edit helper with the row's data.
        PrivatePaymentsFragment.openEditPayment(this.fragment, eInvoiceItem.data);
    }

    @Override 
    public boolean onItemLongClick(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem listItem) {
        // True in selected marks the item signed and false marks it unsigned; the method returns
        // true either way.
        if (listItem.selected) {
            this.fragment.getPresenter().markSigned(listItem);
        } else {
            this.fragment.getPresenter().markUnsigned(listItem);
        }
        return true;
    }

    @Override 
    public void onPaymentClick(@NotNull EInvoiceListAdapter.ListItem.PaymentItem paymentItem) {
        PrivatePaymentsFragment.openEditPayment(this.fragment, paymentItem.data);
    }
}
