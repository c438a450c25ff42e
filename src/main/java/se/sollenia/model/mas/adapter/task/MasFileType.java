/*
 * File types, from unknown through payment kinds to iso20022.
 */
package se.sollenia.model.mas.adapter.task;

public enum MasFileType {
    unknown,
    contractorPayment,
    salary,
    foreignPayment,
    directDebit,
    electronicInvoice,
    iso20022;

    private MasFileType() {
    }
}
