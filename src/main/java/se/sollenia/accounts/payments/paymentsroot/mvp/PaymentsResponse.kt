/*
 * Bundles one load's upcoming transactions, future events and payments wrappers, and only payments
 * is required.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

data class PaymentsResponse(
		val upcomingTransactionsWrapper: UpcomingTransactionsWrapper?,
		val futureEventsWrapper: FutureEventsWrapper?,
		val paymentsWrapper: PaymentsWrapper
)
