/*
 * E-invoice states: pending, waiting, pay or delete.
 */
package se.sollenia.model.mas.adapter.task;

public enum SebEInvoiceState {
    pending,
    waiting,
    pay,
    delete;

    private SebEInvoiceState() {
    }
}
