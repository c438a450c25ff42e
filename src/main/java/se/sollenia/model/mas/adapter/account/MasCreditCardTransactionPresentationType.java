/*
 * Lists how a credit card transaction is presented, with noPresentation kept distinct from
 * unknown.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasCreditCardTransactionPresentationType {
    unknown,
    normal,
    upcoming,
    decline,
    information,
    noPresentation;

    private MasCreditCardTransactionPresentationType() {
    }
}
