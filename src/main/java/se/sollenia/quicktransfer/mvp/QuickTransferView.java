package se.sollenia.quicktransfer.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.SebTask;
import se.sollenia.quicktransfer.QuickTransferPickerItem;

/**
 * Presentation to View contract.
 *
 * Use for updating the view with data from presentation.
 */
public interface QuickTransferView extends BaseListView {
    /**
     * The accounts to pick from, for the from and the to field.
     */
    void showAccounts(ArrayList<QuickTransferPickerItem.Account> fromAccountItems, ArrayList<QuickTransferPickerItem.Account> toAccountItems);

    /**
     * Shows an error.
     * @param error the error to show
     * @param reason the task during which the error occurred
     */
    void onTaskError(MasError error, SebTask reason);

    void onTaskStarted(SebTask task);
}
