/*
 * Declares the payment form's view contract, driven by a PaymentFormPresenter through BaseView. It
 * renders recipients, tasks, amounts, dates, references and messages, and shows OCR and QR scan
 * results. It also answers validity and visibility queries about task fields, and gives access to
 * the current task, recipient and field list. currentTask is a default method that only forwards
 * to getTask.
 */
package se.sollenia.core.app.payment.form;

import java.util.List;

import org.threeten.bp.LocalDate;

import app.presenter.BaseView;
import se.sollenia.core.app.payment.ocr.ScannedUsingQRCode;
import se.sollenia.model.mas.adapter.model.SebRecipient;
import se.sollenia.model.mas.adapter.task.SebTask;
import se.sollenia.model.mas.adapter.task.SebTaskField;

public interface PaymentFormView extends BaseView<PaymentFormPresenter> {
    void setDueDate(LocalDate date);
    void showRecipient(SebRecipient recipient);
    void clearFields();
    void setReference(String reference);
    void showOcrError();
    void showOcrResult(ScannedUsingQRCode result);
    void showTask(SebTask task);
    /**
     * Visibility is asked per SebTaskField, so whether a field is shown is decided by the view.
     */
    boolean isFieldVisible(SebTaskField field);
    void showRecipientDetails(SebRecipient recipient, boolean isEnabled, boolean isRecurring);
    void hideKeyboard();
    void showMessage(MessageType type);
    boolean isTaskValid(SebTask task);
    SebRecipient getRecipient();
    /**
     * The second argument decides whether the budget stays editable once the account number is
     * shown.
     */
    void setAccount(String accountNumber, boolean isBudgetEditable);
    /**
     * The amount arrives as a String, together with an editable flag and a further flag used as it
     * stands.
     */
    void setAmount(String amount, boolean isEditable, boolean b);
    void showLoading();
    boolean isInputValid();
    SebTask getTask();
    /** The task, under the name the date picker's openers call. */
    default SebTask currentTask() { return getTask(); }
    void setRecipient(SebRecipient recipient);
    List<SebTaskField> getTaskFields();
    void onBackPressed();
    void setMessage(String message);
    /** Submits the form's task (PresenterRunnable 4). */
    void submitPayment();
}
