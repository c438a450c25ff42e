/*
 * Turns the transactions adapter into a two-argument function that passes a tapped transaction and
 * its view to the listener's onTransactionClicked, so code holding only a function type can report
 * the click.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.View
import kotlin.jvm.functions.Function2
import se.sollenia.lib.domain.model.accounts.AccountTransaction

internal class TransactionViewClick(private val delegate: P27AllTransactionsAdapter.P27TransactionsAdapter,) :
  Function2<AccountTransaction, View, Unit> {
  override fun invoke(transaction: AccountTransaction, view: View) {
    delegate.listener.onTransactionClicked(transaction, view)
  }
}
