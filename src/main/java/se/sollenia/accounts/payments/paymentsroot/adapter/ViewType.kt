/*
 * Declares seven module-internal enum constants whose ordinals follow the order written here.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

internal enum class ViewType {
    INLINE_MESSAGES_SECTION,
    PAYMENT_ERROR,
    PRIMARY_ACTIONS_SECTION,
    PAYMENT_OVERVIEW_SECTION,
    TASKS_SECTION,
    UPCOMING_TRANSACTIONS_SECTION,
    P27_UPCOMING_TRANSACTIONS_SECTION
}
