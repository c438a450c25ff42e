package se.sollenia.model.mas.adapter;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

import api.requests.CashAccountsResponse;

import mas.presentation.ItemErrorResult;
import mas.presentation.CashAccountResult;
import mas.presentation.EmptyErrorResult;
import mas.presentation.ErrorResult;
import mas.presentation.LoanListHolder;
import mas.presentation.KeyedResult;
import mas.presentation.TransactionsResult;
import mas.presentation.AccountsSnapshot;

import java.util.List;
import se.sollenia.model.mas.adapter.account.MasLoan;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas.adapter.task.SebTask;
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter;
import se.sollenia.model.mas2.adapter.Mas2AlroLiaAdapter;
import se.sollenia.model.mas2.api.CashAccount;
import se.sollenia.model.mas2.api.CorporateLoansResult;

/**
 * Account data service with a lifecycle (start, resume, pause, stop, deactivate, activate) plus
 * cache, retry, refresh and listener control.
 */
public interface MasAccountService {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void deactivate();
    void onActivate();
    void clearCache();
    LoanListHolder getBalanceFlow();
    TransactionsResult getStatementFlow();
    ErrorResult getTransactionFlow();
    Mas2AccountAdapter.AdapterState getAdapterState();
    Mas2AlroLiaAdapter getMas2Snapshot();
    /**
     * Methods taking a Continuation are Kotlin suspend functions; from Java they return either the
     * result or the COROUTINE_SUSPENDED marker.
     */
    Object fetchAccountDetails(SebAccount sebAccount, boolean firstOption, boolean secondOption, Continuation<? super ItemErrorResult> continuation);
    Object fetchCashAccount(CashAccount cashAccount, Continuation<? super CashAccountResult> continuation);
    Object fetchTransaction(SebTransaction sebTransaction, Continuation<? super KeyedResult> continuation);
    Object syncAccounts(boolean refresh, Continuation<? super AccountsSnapshot> continuation);
    /**
     * Asks the backend for the session's cash accounts afresh, past the cache of syncAccounts.
     */
    Object getSession(Continuation<? super CashAccountsResponse> continuation);
    /** No own request stands in the code; asks the session afresh. */
    Object fetchCards(Continuation<? super CashAccountsResponse> continuation);
    /** The session customer's own loans; a failed call throws its MasError. */
    Object fetchLoans(Continuation<? super List<MasLoan>> continuation);
    /** No own request stands in the code; asks the session afresh and holds its message and seb_status. */
    Object fetchCorporateLoans(Continuation<? super CorporateLoansResult> continuation);
    /**
     * Also suspending; its result is Serializable.
     */
    Object fetchTaskDetails(SebTask task, Continuation<? super Serializable> continuation);
    void onRetry();
    void refreshAccounts();
    void clearAccounts();
    void addAccountListener(UpcomingTransactionRelay upcomingTransactionRelay);
    void removeAccountListener(UpcomingTransactionRelay upcomingTransactionRelay);
    kotlin.Unit getCurrentAccount();
    kotlin.Unit getPrimaryAccount();
    EmptyErrorResult getAccountSummary();
    java.util.List<SebAccount> getEmptyAccounts();
    void onRefresh();
    void onReset();
    /** The aggregator's transactions in the category, through the MAS search (the categorizer's similar transactions). */
    Object checkTransactionsForCategory(se.sollenia.lib.domain.model.tink.TinkCategory category, Continuation<? super app.mas.request.TinkTransactionsResult> continuation);
    /** Puts the transactions under the category; a failure is the answer's error. */
    Object categorizeTransactions(se.sollenia.model.mas.api.tink.TinkCategory category, java.util.List<se.sollenia.model.mas.api.tink.TinkTransaction> transactions, Continuation<? super app.mas.request.StatusError> continuation);
}
