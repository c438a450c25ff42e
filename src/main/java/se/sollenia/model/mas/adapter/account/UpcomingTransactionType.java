/*
 * Marks an upcoming transaction as Domestic, International or Unknown.
 */
package se.sollenia.model.mas.adapter.account;

public enum UpcomingTransactionType {
    Domestic,
    International,
    Unknown;

    private UpcomingTransactionType() {
    }
}
