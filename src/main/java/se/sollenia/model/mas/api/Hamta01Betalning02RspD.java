package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import se.sollenia.model.mas.adapter.model.SebRecipient;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Response data of Hamta01Betalning02: the service answer with its result, or the error beside it.
 */
public class Hamta01Betalning02RspD {
    @Json(name = "d") public Hamta01Betalning02_Service service;
    @Json(name = "X") public SebException exception;

    /**
     * The task that a company payment record holds, the reverse of CreatePaymentReqData.fillFromTask:
     * the accounts, the reference as OCR number, the amount, the date (yyyy-MM-dd), the message
     * lines joined and the own note; the record itself is kept as the task's table, so an update
     * sends it back; the service name is kept beside it.
     */
    public static SebTask createTask(PCBW1211 record, String service) {
        SebTask task = new SebTask();
        task.setSender(recipient(record.fromAccount));
        task.setReceiver(recipient(record.recipientAccount));
        task.setOcrNumber(record.reference);
        task.setAmount(record.amount);
        task.setDate(backendDate(record.paymentDate));
        StringBuilder message = new StringBuilder();
        for (String line : new String[] {record.messageLine1, record.messageLine2, record.messageLine3, record.messageLine4}) {
            if (line != null) message.append(line);
        }
        task.setMessage(message.toString());
        if (record.ownNote != null) task.setSenderNote(record.ownNote);
        task.setMasTable(record);
        task.setServiceName(service);
        return task;
    }

    static SebRecipient recipient(String accountNumber) {
        SebRecipient recipient = new SebRecipient();
        recipient.setAccountNumber(accountNumber);
        return recipient;
    }

    /** A date as the backend's records give it (yyyy-MM-dd); null when missing or not a date. */
    static Date backendDate(String date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date, new ParsePosition(0));
    }
}
