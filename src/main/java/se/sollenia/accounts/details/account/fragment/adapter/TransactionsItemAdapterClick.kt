/*
 * Acts as a one-argument function object that passes a booked transaction to the held delegate's
 * listener.onTransactionClick, doing what the click lambda in P27TransactionsAdapter.bind does.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import kotlin.jvm.internal.Lambda
import se.sollenia.lib.domain.model.accounts.AccountTransaction

internal class TransactionsItemAdapterClick(private val delegate: P27AllTransactionsAdapter.P27TransactionsAdapter) : Lambda<Unit>(1) ,
    (AccountTransaction.Booked) -> Unit {
        override fun invoke(booked: AccountTransaction.Booked) {
            delegate.listener.onTransactionClick(booked)
        }
    }
