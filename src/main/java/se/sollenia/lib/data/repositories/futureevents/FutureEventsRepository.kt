package se.sollenia.lib.data.repositories.futureevents

import kotlinx.coroutines.flow.StateFlow
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

/**
 * Repository used for getting future events through API
 */
interface FutureEventsRepository {

    /**
     * Resets all future events state.
     */
    fun clear()

    /**
     * Observe all future events status including errors and success.
     */
    val allEventsFlow: StateFlow<Result<FutureEvents>>

    /**
     * Fetches all future events.
     *
     * @param forceRefresh - flag that dictates if the data should be force re-fetched
     */
    suspend fun fetchAllFutureEvents(forceRefresh: Boolean)

    /** Removes one upcoming event of an account at the bank; the bank's answer says so. */
    suspend fun deleteFutureEvent(accountResourceId: String, eventId: String): MasRemovedEvent
}
