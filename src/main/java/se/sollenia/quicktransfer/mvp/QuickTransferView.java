package se.sollenia.quicktransfer.mvp;

import java.util.ArrayList;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Presentation to View contract.
 *
 * Use for updating the view with data from presentation.
 */
public interface QuickTransferView extends BaseListView {
    /**
     * Raw lists: element types are not checked at compile time, so view and presenter must agree
     * on them.
     */
    void showAccounts(ArrayList fromAccountItems, ArrayList toAccountItems);

    /**
     * Shows an error.
     * @param error the error to show
     * @param reason the task during which the error occurred
     */
    void onTaskError(MasError error, SebTask reason);

    void onTaskStarted(SebTask task);
}
