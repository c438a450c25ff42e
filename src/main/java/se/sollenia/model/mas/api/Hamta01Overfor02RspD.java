package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Response data of Hamta01Overfor02: the service answer with its result, or the error beside it.
 */
public class Hamta01Overfor02RspD {
    @Json(name = "d") public Hamta01Overfor02_Service service;
    @Json(name = "X") public SebException exception;

    /**
     * The task that a company transfer record holds, the reverse of CreateTransferReqData.fillFromTask:
     * the accounts, the amount, the date (yyyy-MM-dd), the message and the own note; the record
     * itself is kept as the task's table, the service name beside it.
     */
    public static SebTask GetTransferMessage(PCBW1221 record, String serviceName) {
        SebTask task = new SebTask();
        task.setSender(Hamta01Betalning02RspD.recipient(record.fromAccount));
        task.setReceiver(Hamta01Betalning02RspD.recipient(record.recipientAccount));
        task.setAmount(record.amount);
        task.setDate(Hamta01Betalning02RspD.backendDate(record.transferDate));
        task.setMessage(record.message);
        if (record.ownNote != null) task.setSenderNote(record.ownNote);
        task.setMasTable(record);
        task.setServiceName(serviceName);
        return task;
    }
}
