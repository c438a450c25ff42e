package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Request data of Kolla_ny01Overfor02.
 */
public class CreateTransferReqData {
    @Json(name = "request") public Kolla_ny01Overfor02_Service request;

    /**
     * Fills the company transfer record from the task: the own note, the message, the recipient
     * and sender accounts without dashes or dots, the amount and the date (yyyy-MM-dd). A field
     * the task lacks keeps the record's value.
     */
    public static void fillFromTask(SebTask task, PCBW1221 record) {
        record.ownNote = task.getSenderNote();
        if (task.getMessage() != null) record.message = task.getMessage();
        String recipientAccount = CreatePaymentReqData.accountNumber(task.getReceiver());
        if (recipientAccount != null) record.recipientAccount = recipientAccount;
        String fromAccount = CreatePaymentReqData.accountNumber(task.getSender());
        if (fromAccount != null) record.fromAccount = fromAccount;
        if (task.getAmount() != null) record.amount = task.getAmount();
        if (task.getDate() != null) record.transferDate = CreatePaymentReqData.backendDate(task);
    }
}
