/*
 * Classifies credit card transactions as transaction, payment, other or unknown.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasCreditCardTransactionType {
    unknown,
    transaction,
    payment,
    other;

    private MasCreditCardTransactionType() {
    }
}
