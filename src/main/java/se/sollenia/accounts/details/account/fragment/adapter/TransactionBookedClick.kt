/*
 * Turns the transactions adapter into a one-argument function that passes each booked transaction
 * straight to its listener's onBookedTransactionClicked, doing nothing else.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import kotlin.jvm.functions.Function1
import se.sollenia.lib.domain.model.accounts.AccountTransaction

internal class TransactionBookedClick(private val delegate: P27AllTransactionsAdapter.P27TransactionsAdapter,) :
  Function1<AccountTransaction.Booked, Unit> {
  override fun invoke(it: AccountTransaction.Booked) {
    delegate.listener.onBookedTransactionClicked(it)
  }
}
