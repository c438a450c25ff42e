package se.sollenia.accounts.details.account.adapter.cardpartadapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.sollenia.model.mas.adapter.account.SebTransaction;

/**
 * Contract for a card part that is attached to a ConstraintLayout and bound to one SebTransaction
 * at a time.
 */
public interface TransactionCardAdapter {
    void attachTo(ConstraintLayout constraintLayout);

    void bindTransaction(SebTransaction sebTransaction);

    void hideDetails();

    void onItemClick(SebTransaction sebTransaction, View view);

    void recycle();

    /** The search header of the transaction card was clicked. */
    void onTransactionSearchClick();

    /** The load-more footer of the transaction card was clicked. */
    void onLoadMoreClick();
}
