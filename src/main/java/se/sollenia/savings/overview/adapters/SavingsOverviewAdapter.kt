package se.sollenia.savings.overview.adapters

/**
 * A savings overview row as the item long-click listener's else branch casts its item. Nothing
 * builds one yet, so only the cast type stands.
 */
interface SavingsOverviewAdapter {
    interface Section {
        interface Row {
            interface SavingsOverviewItem
        }
    }

    /** The account and category rows that the overview's row holders hand their listener; nothing builds one yet. */
    interface Item {
        interface Row {
            interface Account
            interface Category
        }
    }
}
