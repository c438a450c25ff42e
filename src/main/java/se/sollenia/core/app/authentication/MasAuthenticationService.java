/*
 * Implements AuthenticationActions by handing each coroutine operation to a MasAdapter, with one
 * adapter call per operation.
 */
package se.sollenia.core.app.authentication;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.model.MasError;

public final class MasAuthenticationService implements AuthenticationActions {
    public final MasAdapter masAdapter;

    public MasAuthenticationService(MasAdapter masAdapter) {
        this.masAdapter = masAdapter;
    }

    @Override // se.sollenia.core.app.authentication.AuthenticationActions
    public final Object fetchError(Continuation<? super MasError> continuation) {
        return masAdapter.fetchError(continuation);
    }

    @Override // se.sollenia.core.app.authentication.AuthenticationActions
    public final Object performRequest(Continuation<? super Unit> continuation) {
        // The adapter's own result is dropped. COROUTINE_SUSPENDED is passed through so that the
        // caller's coroutine suspends, and any other value becomes Unit.INSTANCE to match the Unit
        // result type.
        Object result = masAdapter.performRequest((Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
