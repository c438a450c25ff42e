package se.sollenia.accounts.details.account.fragment.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;

public interface AccountTransactionCallbacks {
    void onDismiss();

    void onRetry();

    void onLayoutReady(ConstraintLayout constraintLayout);

    void onBookedClicked(AccountTransaction.Booked booked);

    /**
     * Receives any AccountTransaction subtype, together with the view of the row that was clicked.
     */
    void onTransactionRowClicked(AccountTransaction accountTransaction, View view);

    /** The search header or the footer of the transaction list was clicked. */
    void onActionClick();
}
