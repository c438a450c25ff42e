/*
 * Lists pension insurance types; the ACTIVE_ constants carry a number in their names, and OTHER is
 * declared last.
 */
package se.sollenia.model.mas.adapter.account;

public enum MasPensionInsuranceType {
    ACTIVE_30,
    ACTIVE_50,
    ACTIVE_70,
    ACTIVE_100,
    ACTIVE_100_GLOBAL,
    CAUTIOUS,
    OPPORTUNITY,
    BALANCED,
    GROWTH,
    GLOBAL,
    OTHER;

    private MasPensionInsuranceType() {
    }
}
