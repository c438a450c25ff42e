/*
 * Acts as a two-argument function object, matching the arity 2 given to Lambda, that hands a
 * transaction and the long-pressed view to the held delegate's listener.onTransactionLongClick.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.View
import kotlin.jvm.internal.Lambda
import se.sollenia.lib.domain.model.accounts.AccountTransaction

internal class TransactionsItemAdapterLongClick(private val delegate: P27AllTransactionsAdapter.P27TransactionsAdapter) : Lambda<Unit>(2) ,
    (AccountTransaction, View) -> Unit {
        override fun invoke(transaction: AccountTransaction, view: View) {
            delegate.listener.onTransactionLongClick(transaction, view)
        }
    }
