/*
 * Handles a dialog button click by switching on a variant fixed at construction. The values 0, 1
 * and 2 each pick one screen class, and any other value picks P27AddPaymentFragment's Companion.
 * The index of the clicked button does not change the branch.
 */
package se.sollenia.core.app.main;

import android.content.DialogInterface;

import kotlin.reflect.KProperty;

import se.sollenia.core.app.misc.InvoiceFragment;
import se.sollenia.core.app.misc.webfragment.BaseWebSessionFragment;
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogButtonListener(int variant) {
        this.variant = variant;
    }

    /**
     * Reading a static member makes the JVM initialize that class if it has not been initialized
     * already.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each branch only reads a static member of the screen it belongs to.
        switch (this.variant) {
            case 0: {
                int stable = AbstractBankActivity.$stable;
                return;
            }
            case 1: {
                int stable = InvoiceFragment.$stable;
                return;
            }
            case 2: {
                int stable = BaseWebSessionFragment.$stable;
                return;
            }
            default: {
                P27AddPaymentFragment.Companion companion = P27AddPaymentFragment.Companion;
                return;
            }
        }
    }
}
