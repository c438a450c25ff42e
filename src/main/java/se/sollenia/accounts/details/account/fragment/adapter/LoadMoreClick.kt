/*
 * Turns the load-more adapter into a no-argument function that calls its listener's
 * onLoadMoreClicked each time it runs.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import kotlin.jvm.functions.Function0

internal class LoadMoreClick(private val delegate: P27AllTransactionsAdapter.TransactionsLoadMoreAdapter,) : Function0<Unit> {
  override fun invoke() {
    delegate.listener.onLoadMoreClicked()
  }
}
