/*
 * Names the commands a card can take; Unknown is declared first, so its ordinal is 0.
 */
package se.sollenia.model.mas.adapter.account;

public enum CardCommandType {
    Unknown,
    Activate,
    PurchaseTypeConfig,
    ViewPin,
    LimitIncrease,
    Block,
    PaymentProtection,
    UpgradeDowngrade,
    ExtraCard;

    private CardCommandType() {
    }
}
