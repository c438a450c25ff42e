package se.sollenia.quicktransfer.p27.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.SebTask;
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem;

/**
 * Presentation to View contract.
 *
 * Use for updating the view with data from presentation.
 */
public interface P27QuickTransferView extends BaseListView {

    void showAccounts(ArrayList<P27QuickTransferPickerItem> fromAccountItems, ArrayList<P27QuickTransferPickerItem> toAccountItems);

    /**
     * Takes the raw exception from a failed Result; onTaskError instead receives a MasError
     * together with its task.
     */
    void showError(Exception error);

    /**
     * Shows an error.
     * @param error the error to show
     * @param reason the task during which the error occurred
     */
    void onTaskError(MasError error, SebTask reason);

    void onTaskStarted(SebTask task);

    /** Closes the transfer form (the welnoro cancel button's and a started transfer's way out). */
    void close();
}
