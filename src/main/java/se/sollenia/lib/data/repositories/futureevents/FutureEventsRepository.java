/*
 * Pairs a suspending fetch of future events, which resumes with Empty, with a StateFlowImpl for
 * observing them.
 */
package se.sollenia.lib.data.repositories.futureevents;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;

import common.Empty;

import repository.Repository;

public interface FutureEventsRepository extends Repository {
    Object fetchFutureEvents(boolean forceRefresh, Continuation<? super Empty> continuation);

    StateFlowImpl observeFutureEvents();
}
