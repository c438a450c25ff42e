package se.sollenia.accounts.details.account.mvp.accountdetails;

import java.util.List;

import kotlin.coroutines.Continuation;

import overview.AccountOverview;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;

public interface AccountDetailsModel extends MvpModel {

    /**
     * Suspending call: the transaction list arrives through the continuation, and the Object
     * return follows the Kotlin coroutine calling convention.
     */
    Object getTransactions(SebAccount account, boolean isRefresh, Continuation<? super List<? extends SebTransaction>> continuation);

    /**
     * Same convention as getTransactions; mounthlyFlag is passed through unchanged.
     */
    Object getFilteredTransactions(SebAccount account, boolean isRefresh, boolean mounthlyFlag, Continuation<? super List<? extends SebTransaction>> transactionsFilterLoadedCallback);

    Object getAccountOverview(Continuation<? super AccountOverview> accountLoadedCallback);

    SebAccount getAccount();
}
