/*
 * A dialog click listener whose behaviour is fixed by the type given at construction and picked by
 * a switch on each click. Type 3 dismisses the dialog that was clicked. Types 0, 1, 2 and 4 read a
 * static holder and return. Any other value falls to the default branch. The which argument, the
 * index of the picked item, is not read by any branch.
 */
package se.sollenia.accounts.payments.details.tosend.privat;

import android.content.DialogInterface;

import app.lordavan.ConstantHolder;
import app.dialog.AlertDialogFragment;
import kotlin.reflect.KProperty;

import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment;
import se.sollenia.core.app.payment.add.AddPaymentFragment;

// Shared dialog listener: only case 3 acts on the dialog, the other cases just touch the owner's static state.
public final class PrivateSendDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor and read on every click; for example, a listener built with 3
     * dismisses its dialog whichever item was picked.
     */
    public final int type;

    public PrivateSendDialogClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                PrivateSendFragment.Companion companion = PrivateSendFragment.Companion;
                return;
            }
            case 1: {
                PrivatePaymentsFragment.Companion properties = PrivatePaymentsFragment.Companion;
                return;
            }
            case 2: {
                AddPaymentFragment.Companion companion = AddPaymentFragment.Companion;
                return;
            }
            case 3: {
                int dialogId = AlertDialogFragment.DEFAULT_REQUEST_CODE;
                dialog.dismiss();
                return;
            }
            case 4: {
                ConstantHolder value = ConstantHolder.CONSTANT;
                return;
            }
            // Types outside 0 to 4 return without calling anything on the dialog.
            default:
                return;
        }
    }
}
