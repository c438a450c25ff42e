/*
 * Suspending account data source that provides a snapshot, a delayed sync that returns expenses,
 * and the latest account, plus a cancel call.
 */
package se.sollenia.model.mas.adapter;

import kotlin.coroutines.Continuation;

import mas.presentation.ErrorHolder;
import mas.presentation.ExpensesResult;
import se.sollenia.model.mas.adapter.account.SebAccount;

public interface MasSyncSource {
    Object loadSnapshot(Continuation<? super ErrorHolder> continuation);
    /**
     * Suspending call, as loadSnapshot and fetchLatest are.
     */
    Object syncAfterDelay(long delay, Continuation<? super ExpensesResult> continuation);
    Object fetchLatest(Continuation<? super SebAccount> continuation);
    /**
     * A plain, non-suspending call, unlike the other three.
     */
    void cancel();
}
