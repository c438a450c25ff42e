/*
 * Recipient kinds: unknown, account, ownAccount, bg or pg.
 */
package se.sollenia.model.mas.adapter.model;

public enum SebRecipientType {
    unknown,
    account,
    ownAccount,
    bg,
    pg;

    private SebRecipientType() {
    }
}
