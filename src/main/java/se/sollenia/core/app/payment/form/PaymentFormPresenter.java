/*
 * Declares the operations the payment form's presenter exposes, on top of BaseListView. These
 * cover loading and error display, message dialogs, and setting the note, date, account and
 * recipient. They also cover binding task fields with their FieldError, form validity, the button
 * and note visibility, the ISK task warning, and submitting the task.
 */
package se.sollenia.core.app.payment.form;

import org.threeten.bp.LocalDate;

import app.presenter.BaseListView;
import se.sollenia.common.util.FieldError;
import se.sollenia.model.mas.adapter.model.SebRecipient;
import se.sollenia.model.mas.adapter.task.SebTaskField;

public interface PaymentFormPresenter extends BaseListView {
    void hideLoading();

    /**
     * The message dialog variant is chosen by the MessageType, together with two flags for
     * external accounts and company updates.
     */
    void showMessageDialog(MessageType type, String errorMessage, boolean isAccountExternal, boolean isUpdateCompany);

    void onError(Throwable error);

    void loadTaskData();

    MessageType getMessageType();

    void showSender(SebRecipient recipient);

    void setNote(NoteType type, String note);

    void setDate(LocalDate date, boolean b, boolean selectedDate);

    void setLoading(boolean b);

    void setEditable(boolean isEditable);

    void showReceiverLoading();

    boolean isFormValid();

    void showRecipientPicker();

    void clearMessage();

    /**
     * Each task field is bound together with its own FieldError, so the field and its validation
     * state arrive in one call.
     */
    void bindTaskField(SebTaskField taskField, FieldError error);

    void showRecipientSelection(SebRecipient recipient, boolean isFailed, int position);

    void onFieldChanged(FieldError error);

    /**
     * Takes the account number and an enabled flag, plus two further flags used as they stand.
     */
    void updateAccount(String number, boolean enabled, boolean b, boolean b3);

    void updateRecipient(SebRecipient recipient, boolean isContract, boolean isRecurring);

    void setButtonEnabled(boolean isEnabled);

    void setNoteVisible(boolean visible);

    void onReceiverChosen(SebRecipient recipient);

    void onShowIskTaskWarning(boolean show);

    /** Submits the form's task (PresenterFinallyAction's else kind). */
    void submitPayment();
}
