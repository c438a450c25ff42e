package se.sollenia.lib.data.repositories.tink;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;

import common.Empty;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkDevice;

import repository.Repository;

public interface TinkSessionRepository extends Repository {
    Object authorizeDevice(TinkDevice tinkDevice, Continuation<? super Result<Empty>> continuation);

    StateFlowImpl observeSession();

    /**
     * Suspending call that resumes with a Result of Empty, so success carries no data.
     */
    Object submitSessionCode(String code, Continuation<? super Result<Empty>> continuation);
}
