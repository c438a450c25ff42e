package se.sollenia.model.mas.adapter;

import kotlin.coroutines.Continuation;

import mas.presentation.ErrorHolder;

public interface MasSyncSource {
    ErrorHolder loadSnapshot(Continuation continuation);
    /**
     * Suspending call; loadSnapshot, by contrast, returns an ErrorHolder directly.
     */
    Object syncAfterDelay(long delay, Continuation continuation);
    Object fetchLatest(Continuation continuation);
    void cancel();
}
