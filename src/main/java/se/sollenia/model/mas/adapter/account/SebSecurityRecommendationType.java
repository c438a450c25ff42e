/*
 * Recommendation values for a security: buy, keep, sell or none.
 */
package se.sollenia.model.mas.adapter.account;

public enum SebSecurityRecommendationType {
    buy,
    keep,
    sell,
    none;

    private SebSecurityRecommendationType() {
    }
}
