package se.sollenia.savings.overview.adapters

/**
 * A savings section row as the long-click listener's else branch casts its item. Nothing builds
 * one yet, so only the cast type stands.
 */
interface SavingsSectionAdapter {
    interface SavingsListItem {
        interface SavingsItem {
            interface AccountItem
        }
    }
}
