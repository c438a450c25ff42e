/*
 * Declares the data calls behind the transaction details screen: loading an account's
 * transactions, loading one transaction's details, and removing an upcoming transaction. Each
 * method takes a Kotlin Continuation and returns Object, which is the Java form of a Kotlin
 * suspend function. The returned Object is either the result or the coroutine-suspended marker,
 * and when it is the marker the result reaches the continuation later.
 */
package se.sollenia.accounts.details.account.mvp.transactiondetails;

import app.account.TransactionEntry;

import app.presenter.MvpModel;

import kotlin.coroutines.Continuation;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas.adapter.task.MasRemovedEvent;

import transactions.TransactionsResponse;

public interface TransactionDetailsModel extends MvpModel {

    /**
     * The showReserved flag is passed through with the account, and the TransactionsResponse comes
     * back through the continuation.
     */
    Object loadAccount(SebAccount account, boolean showReserved, Continuation<? super TransactionsResponse> continuation);

    Object loadTransactionDetails(SebTransaction transaction, Continuation<? super TransactionEntry> continuation);

    Object removeUpcomingTransaction(IkfUpcomingTransaction transaction, Continuation<? super MasRemovedEvent> continuation);
}
