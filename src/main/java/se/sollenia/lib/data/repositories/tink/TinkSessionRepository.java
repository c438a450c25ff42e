package se.sollenia.lib.data.repositories.tink;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;


import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkDevice;

import repository.Repository;

public interface TinkSessionRepository extends Repository {
    Object authorizeDevice(TinkDevice tinkDevice, Continuation<? super Result<kotlin.Unit>> continuation);

    StateFlow observeSession();

    /** The phones registered with the aggregator, loaded once per collection. */
    Flow<Result<List<TinkDevice>>> getDevicesFlow();

    /**
     * Suspending call that resumes with a Result of kotlin.Unit, so success carries no data.
     */
    Object submitSessionCode(String code, Continuation<? super Result<kotlin.Unit>> continuation);

    /** Removes the phone with this id from the aggregator's registered phones. */
    Object deleteDevice(String deviceId, Continuation<? super Result<kotlin.Unit>> continuation);

    /** Forgets this phone's registration when the session's components are released. */
    void close();
}
