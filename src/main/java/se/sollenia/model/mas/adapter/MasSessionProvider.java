/*
 * Supplies the session token and a suspending account fetch controlled by two boolean options.
 */
package se.sollenia.model.mas.adapter;

import kotlin.coroutines.Continuation;

import mas.presentation.ItemResult;

public interface MasSessionProvider {
    String getSessionToken();
    Object fetchAccounts(boolean firstOption, boolean secondOption, Continuation<? super ItemResult> continuation);
}
