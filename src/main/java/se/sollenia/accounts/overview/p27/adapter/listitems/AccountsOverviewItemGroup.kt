/*
 * Declares seven constants, each naming a group of items in the accounts overview list.
 */
package se.sollenia.accounts.overview.p27.adapter.listitems

enum class AccountsOverviewItemGroup {
    SUMMATION,
    INLINE_MESSAGES,
    FEATURE_CARDS,
    ONE_LINERS,
    PRIMARY_ACTIONS,
    SECONDARY_ACTION,
    EMPTY_STATE_HEADER
}
