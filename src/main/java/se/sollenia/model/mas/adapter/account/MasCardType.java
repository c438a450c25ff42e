/*
 * Enumerates card types. Thirty-two of the 36 constants form pairs, in which a base name is
 * directly followed by the same name plus Contact; the first constant, Invalid, and three others
 * have no such partner.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasCardType {
    /**
     * Invalid is declared first, so it has ordinal 0; inserting a constant anywhere shifts the
     * ordinal of every constant after it, which matters to any code that stores or compares
     * ordinal().
     */
    Invalid,
    SEBDebit,
    SEBDebitContact,
    SEBCommercialDebit,
    SEBCommercialDebitContact,
    SEBDebitLimited,
    SEBDebitLimitedContact,
    SEBDebitLimitedMasterCard,
    SEBCredit,
    SEBCreditContact,
    EurocardGold,
    EurocardGoldContact,
    EurocardPlatinum,
    EurocardPlatinumContact,
    EurocardCorporate,
    EurocardCorporateContact,
    EurocardCorporateLimit,
    EurocardCorporateLimitContact,
    EurocardCorporatePlatinum,
    EurocardCorporatePlatinumContact,
    EurocardCorporatePlatinumConsumer,
    EurocardCorporatePlatinumConsumerContact,
    EurocardCorporateConsumer,
    EurocardCorporateConsumerContact,
    CybercomIssuedByEurocard,
    CybercomIssuedByEurocardContact,
    DeloitteIssuedByEurocard,
    DeloitteIssuedByEurocardContact,
    SEBCorporate,
    SEBCorporateContact,
    SEBCorporateLimit,
    SEBCorporateLimitContact,
    SEBCorporateLimitConsumer,
    SEBSelected,
    SEBSelectedContact,
    SEBInvited;

    private MasCardType() {
    }
}
