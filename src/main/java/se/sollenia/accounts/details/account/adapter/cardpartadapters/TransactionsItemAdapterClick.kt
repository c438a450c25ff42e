/*
 * A one-argument handler that casts its argument to SebTransaction and reports a tap to the
 * adapter's listener; any other argument throws.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import kotlin.jvm.internal.Lambda
import se.sollenia.model.mas.adapter.account.SebTransaction

class TransactionsItemAdapterClick(private val adapter: TransactionsItemAdapter) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val sebTransaction = p1 as SebTransaction
        adapter.listener.onTransactionClicked(sebTransaction)
    }
}
