/*
 * Lists two credit card types, with unknown declared last here.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasCreditCardType {
    masterCard,
    euroCard,
    unknown;

    private MasCreditCardType() {
    }
}
