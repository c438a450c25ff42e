package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import app.ui.binding.AppDependencies;
import java.util.Locale;
import se.sollenia.model.mas.adapter.model.SebRecipient;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Request data of Kolla_ny01Betalning02.
 */
public class CreatePaymentReqData {
    @Json(name = "request") public Kolla_ny01Betalning02_Service request;

    /**
     * Fills the company payment record from the task, as the private payment's record is filled:
     * the own note, the message in up to four lines of 25 characters, the recipient and sender
     * accounts without dashes or dots, the reference, the amount and the date (yyyy-MM-dd). A
     * field the task lacks keeps the record's value.
     */
    public static void fillFromTask(SebTask task, PCBW1211 record) {
        record.ownNote = task.getSenderNote();
        String msg = task.getMessage();
        if (msg != null) {
            record.messageLine1 = "";
            record.messageLine2 = "";
            record.messageLine3 = "";
            record.messageLine4 = "";
            if (msg.length() <= 25) {
                record.messageLine1 = msg;
            } else if (msg.length() <= 50) {
                record.messageLine1 = msg.substring(0, 25);
                record.messageLine2 = msg.substring(25);
            } else if (msg.length() <= 75) {
                record.messageLine1 = msg.substring(0, 25);
                record.messageLine2 = msg.substring(25, 50);
                record.messageLine3 = msg.substring(50);
            } else {
                record.messageLine1 = msg.substring(0, 25);
                record.messageLine2 = msg.substring(25, 50);
                record.messageLine3 = msg.substring(50, 75);
                record.messageLine4 = msg.substring(75, Math.min(msg.length(), 100));
            }
        }
        String recipientAccount = accountNumber(task.getReceiver());
        if (recipientAccount != null) record.recipientAccount = recipientAccount;
        if (task.getOcrNumber() != null) record.reference = task.getOcrNumber();
        String fromAccount = accountNumber(task.getSender());
        if (fromAccount != null) record.fromAccount = fromAccount;
        if (task.getAmount() != null) record.amount = task.getAmount();
        if (task.getDate() != null) record.paymentDate = backendDate(task);
    }

    /** The account number as the backend takes it: without dashes or dots, uppercased; null without one. */
    static String accountNumber(SebRecipient recipient) {
        if (recipient == null || recipient.getAccountNumber() == null) return null;
        return recipient.getAccountNumber().replaceAll("[\\-.]", "").toUpperCase(Locale.getDefault());
    }

    /** The task's date as the backend's records give dates, in the app's zone (the form's dates are its midnights). */
    static String backendDate(SebTask task) {
        return AppDependencies.MasFormats.INSTANCE.formatDate(task.getDate());
    }
}
