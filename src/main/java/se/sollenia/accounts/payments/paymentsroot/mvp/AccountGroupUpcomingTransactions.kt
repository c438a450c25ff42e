/*
 * Groups the upcoming transactions of several single accounts into one list.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

data class AccountGroupUpcomingTransactions(
        val group: List<SingleAccountUpcomingTransactions>
)
