/*
 * A two-argument handler that reports a long tap to the adapter's listener, passing the
 * transaction and the pressed view.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.View
import kotlin.jvm.internal.Lambda
import se.sollenia.model.mas.adapter.account.SebTransaction

class TransactionsItemAdapterLongClick(private val adapter: TransactionsItemAdapter) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val sebTransaction = p1 as SebTransaction
        // A null view passes through as null, whereas a null first argument makes the
        // SebTransaction cast throw.
        val view = p2 as View?

        adapter.listener.onTransactionLongClicked(sebTransaction, view)
    }
}
