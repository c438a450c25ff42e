/*
 * A no-argument handler that calls onUpcomingAllTransactionsClicked on the load-more adapter's
 * listener.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import kotlin.jvm.internal.Lambda

class TransactionsLoadMoreAdapterClick(private val adapter: TransactionsLoadMoreAdapter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        adapter.listener.onUpcomingAllTransactionsClicked()
    }
}
