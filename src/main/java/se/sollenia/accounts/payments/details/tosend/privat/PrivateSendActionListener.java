/*
 * Turns row events from the send list into actions on the owning PrivateSendFragment. A tap on an
 * e-invoice or payment row opens that row's data in the edit screen. A long press marks an
 * e-invoice signed or unsigned through the fragment's presenter, chosen by the row's selected
 * flag. An options request builds an item dialog that depends on the row kind. The fragment
 * supplies the context, strings and presenter for each callback, so it must be attached when a
 * dialog opens, because requireContext throws otherwise.
 */
package se.sollenia.accounts.payments.details.tosend.privat;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AlertDialog;

import einvoice.list.EInvoiceListAdapter;
import org.jetbrains.annotations.NotNull;

import se.sollenia.ungdom.R;

public final class PrivateSendActionListener implements EInvoiceListAdapter.Listener {
    /**
     * The owning screen; every callback reads through it and the listener keeps no state of its
     * own.
     */
    public final PrivateSendFragment fragment;

    public PrivateSendActionListener(PrivateSendFragment privateSendFragment) {
        this.fragment = privateSendFragment;
    }

    /**
     * The header's select all: the presenter selects every e-invoice and reloads the list.
     */
    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public void refreshList() {
        this.fragment.getPresenter().selectAllEInvoices();
    }

    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public boolean onItemOptions(@NotNull EInvoiceListAdapter.ListItem listItem) {
        // E-invoice rows get a dialog that the addfiles DialogClickListener handles in mode 1, and
        // that listener is given the row itself. Payment rows get this package's
        // DialogClickListener with mode 0.
        if (listItem instanceof EInvoiceListAdapter.ListItem.EInvoiceItem) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
            // Same labels in the same order as PrivatePaymentsListener, but that class passes mode
            // 2 to the options listener (addfiles.DialogClickListener) instead of 1.
            String[] stringArray = {this.fragment.getString(R.string.bunt_details_show_invoice_button), this.fragment.getString(R.string.bunt_delete_task_dialog_title), this.fragment.getString(R.string.common_action_cancel)};
            PrivateSendFragment privateSendFragment = this.fragment;
            Builder params = builder;
            params.setItems(stringArray, null);
            params.setItems(stringArray, new app.lorvevia.addfiles.DialogClickListener(privateSendFragment, 1, listItem));
            builder.show();
            return true;
        } else if (!(listItem instanceof EInvoiceListAdapter.ListItem.PaymentItem)) {
            // A row that is neither an e-invoice nor a payment opens no dialog and returns false.
            return false;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
            // Payment rows have no show-invoice entry, so this array has two labels: delete at
            // position 0 and cancel at position 1.
            String[] stringArray = {this.fragment.getString(R.string.bunt_delete_task_dialog_title), this.fragment.getString(R.string.common_action_cancel)};
            PrivateSendFragment privateSendFragment = this.fragment;
            Builder params = builder;
            params.setItems(stringArray, null);
            params.setItems(stringArray, new DialogClickListener(privateSendFragment, listItem, 0));
            builder.show();
            return true;
        }
    }

    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public void onItemClick(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem eInvoiceItem) {
        // E-invoice taps and payment taps both go to the same static edit helper, each passing its
        // own data.
        PrivateSendFragment.startEditPayment(this.fragment, eInvoiceItem.data);
    }

    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public boolean onItemLongClick(@NotNull EInvoiceListAdapter.ListItem.EInvoiceItem listItem) {
        // The row's selected flag picks the presenter call: true marks the item signed and false
        // marks it unsigned. The method returns true in both cases.
        if (listItem.selected) {
            this.fragment.getPresenter().markSigned(listItem);
        } else {
            this.fragment.getPresenter().markUnsigned(listItem);
        }
        return true;
    }

    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public void onPaymentClick(@NotNull EInvoiceListAdapter.ListItem.PaymentItem paymentItem) {
        PrivateSendFragment.startEditPayment(this.fragment, paymentItem.data);
    }

    @Override // einvoice.list.EInvoiceListAdapter.Listener
    public void onRefreshingChanged(boolean refreshing) {
    }
}
