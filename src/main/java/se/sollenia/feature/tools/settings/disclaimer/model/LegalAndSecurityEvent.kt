/*
 * Names the four item clicks a legal-and-security settings list reports.
 */
package se.sollenia.feature.tools.settings.disclaimer.model

enum class LegalAndSecurityEvent {
    ON_LICENSE_ITEM_CLICK,
    ON_INTEGRITY_POLICY_ITEM_CLICK,
    ON_LEGAL_AND_SECURITY_ITEM_CLICK,
    ON_STATISTICS_ITEM_CLICK
}
