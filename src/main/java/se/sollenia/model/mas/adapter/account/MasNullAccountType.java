/*
 * Four account kinds, with savingsAndPension as its own combined value.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasNullAccountType {
    savings,
    pension,
    savingsAndPension,
    maintenance;

    private MasNullAccountType() {
    }
}
