/*
 * Declares the data operations an account details model offers: loading upcoming and past
 * transactions for a SebAccount, loading the account overview, and returning the current account.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;

public interface AccountDetailsModel extends MvpModel {

    /**
     * Each method that takes a Continuation follows the Kotlin coroutine calling convention: it
     * returns either the result itself or the suspension marker as Object, and when it suspends
     * the list of transactions arrives later through the continuation.
     */
    Object fetchUpcomingTransactions(SebAccount account, boolean includePending, Continuation<? super List<? extends SebTransaction>> continuation);

    Object fetchTransactions(SebAccount account, boolean includePending, boolean onlyCards, Continuation<? super List<? extends SebTransaction>> transactionsFilterLoadedCallback);

    /**
     * Completes with Unit, so no account data comes back through this call itself.
     */
    Object getAccountOverview(Continuation<? super Unit> accountLoadedCallback);

    SebAccount getAccount();
}
