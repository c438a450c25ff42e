/*
 * Defines the display half of the adapter screen: calls that show or clear messages, prompts,
 * dialogs, progress and file or task rows, and two getters that read the current selection back.
 * It and MasAdapterListener each pass the other as the type argument to Link.
 */
package se.sollenia.model.mas.adapter;

import java.util.ArrayList;
import java.util.List;

import nl.AccountDetails;
import nl.DialogContent;
import nl.Message;
import nl.Prompt;
import link.Link;
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice;
import se.sollenia.model.mas.adapter.task.MasFile;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

public interface MasAdapterView extends Link<MasAdapterListener> {

    void close();

    void showToast(String message);

    void showMessage(Message message);

    void showPrompt(Prompt prompt);

    void showDialog(DialogContent dialogContent);

    void setButtonEnabled(boolean enabled);

    void showTitle(String title);

    void showEmptyState();

    void hideProgress();

    void showFile(MasFile file);

    void showBuntTask(SebBuntTask task);

    void removeFile(MasFile file);

    void setAccountList(ArrayList accounts);

    void showDetails(AccountDetails details);

    void showLoading();

    /**
     * Selection is read from the view on demand; the listener has no callback that receives it.
     */
    List<String> getSelectedIds();

    List<IkpTaskEInvoice> getEInvoiceTasks();
}
