/*
 * Collects one SME payments load: the bunt counts, upcoming transactions, future events and
 * payment orders, each with a flag that tells whether it failed.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

data class SmePaymentsResponse(
        val buntWrapper: BuntWrapper,
        val upcomingTransactionsWrapper: UpcomingTransactionsWrapper?,
        val futureEventsWrapper: FutureEventsWrapper?,
        val paymentsOrderWrapper: PaymentsOrderWrapper?
)
