/*
 * Lists sub-types for savings, with unknown declared last.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasSavingsIpsSubType {
    fund,
    security,
    nyspar,
    depositAccount,
    unplacedAmount,
    unknown;

    private MasSavingsIpsSubType() {
    }
}
