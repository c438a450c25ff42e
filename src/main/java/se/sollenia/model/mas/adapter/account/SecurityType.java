/*
 * Separates funds from all other equity, using just two constants.
 */
package se.sollenia.model.mas.adapter.account;

public enum SecurityType {
    fund,
    otherEquity;

    private SecurityType() {
    }
}
