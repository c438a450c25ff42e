/*
 * Routes clicks on primary action buttons to the savings details fragment, which is stored as a
 * SavingsDetailsListener.
 */
package se.sollenia.savings.details.adapter;

import android.widget.Button;

import se.sollenia.common.ui.adapters.PrimaryActionsAdapter;
import se.sollenia.savings.details.SavingsDetailsFragment;

public final class PrimaryActionListener implements PrimaryActionsAdapter.PrimaryActionListener {
    public final SavingsDetailsAdapter.SavingsDetailsListener listener;

    public PrimaryActionListener(SavingsDetailsFragment fragment) {
        this.listener = fragment;
    }

    @Override
    public final void onActionClick(PrimaryActionsAdapter.Item.PrimaryAction item, Button button) {
        // The button is dropped; only the clicked action item reaches the fragment.
        listener.onPrimaryActionClicked(item);
    }
}
