/*
 * Lists card product features; here Unknown is the last constant, not the first.
 */
package se.sollenia.model.mas.adapter.account;

public enum CardProductType {
    BonusCashback,
    LoungeAccess,
    ConciergeService,
    Finance,
    Insurance,
    Unknown;
    private CardProductType() {
    }
}
