/*
 * Fields of a task: receiver, message, fromAccount, note, amount and date.
 */
package se.sollenia.model.mas.adapter.task;

public enum SebTaskField {
    receiver,
    message,
    fromAccount,
    note,
    amount,
    date;

    private SebTaskField() {
    }
}
