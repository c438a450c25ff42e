package se.sollenia.model.mas.adapter;

import androidx.appcompat.widget.BackendResult;
import events.ErrorEvent;
import link.Link;
import events.AlertMessage;
import mas.presentation.AccountResult;
import mas.presentation.ListResult;
import se.sollenia.model.mas.adapter.model.MasError;

/**
 * Paired with MasAdapterView: each interface is a Link typed to the other, so the two sides reach
 * each other only through these interfaces.
 */
public interface MasAdapterListener extends Link<MasAdapterView> {

    /**
     * onNetworkError, showMasError and onEInvoicesSent all take MasError, so the callback chosen
     * separates the cases, not the argument type.
     */
    void onNetworkError(MasError error);

    void showMasError(MasError error);

    void onExecutingWithoutSigning();

    void onLoginRequested(AlertMessage message);

    void onBuntResult(AccountResult buntResult);

    void onFilesDeleted(ListResult result);

    void onRefreshDone();

    void onSendFilesResult(AccountResult sendFilesResult);

    void onEInvoicesSent(MasError error);

    /**
     * The ErrorEvent callbacks below receive their payload, such as a task, inside the event.
     */
    void onTaskDetailsLoaded(ErrorEvent taskDetails);

    void onTaskDeleted(ErrorEvent errorEvent);

    void onTaskChanged(ErrorEvent errorEvent);

    void onPlotFilesAdded(ErrorEvent addedFiles);

    void onFileContentsLoaded(BackendResult fileContents);

    void onBuntCountLoaded(ErrorEvent buntCount);

    void onCancel();
}
