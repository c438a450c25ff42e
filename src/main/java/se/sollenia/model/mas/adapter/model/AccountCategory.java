/*
 * Account categories, with accountsAndCreditCards as one combined value.
 */
package se.sollenia.model.mas.adapter.model;

public enum AccountCategory {
    accounts,
    creditCards,
    accountsAndCreditCards,
    savings,
    loans;

    private AccountCategory() {
    }
}
