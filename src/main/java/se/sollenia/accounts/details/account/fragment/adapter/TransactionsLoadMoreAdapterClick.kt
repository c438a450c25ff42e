/*
 * Acts as a zero-argument function object that calls onLoadMoreClick on the held delegate's
 * listener each time it is invoked.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import kotlin.jvm.internal.Lambda

internal class TransactionsLoadMoreAdapterClick(private val delegate: TransactionsLoadMoreAdapter) : Lambda<Unit>(0) , () -> Unit {
    override fun invoke() {
        delegate.listener.onLoadMoreClick()
    }
}
