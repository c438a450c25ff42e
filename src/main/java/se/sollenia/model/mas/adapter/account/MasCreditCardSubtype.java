/*
 * Lists credit card subtypes, starting with unknown; valueOf is case-sensitive, so these
 * lower-case names must be matched exactly.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasCreditCardSubtype {
    unknown,
    masterCard,
    sebCorporate,
    sebCorporateLimit,
    sebSelected,
    sebInvited,
    eurocardGold,
    eurocardPlatinum,
    eurocardCorporate,
    eurocardCorporatePlatinum,
    eurocardCorporateLimit;

    private MasCreditCardSubtype() {
    }
}
