/*
 * Pairs a load's grouped upcoming transactions with whether it failed.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

data class UpcomingTransactionsWrapper(
        val upcomingTransactions: List<AccountGroupUpcomingTransactions>?,
        val failedToLoad: Boolean
)
