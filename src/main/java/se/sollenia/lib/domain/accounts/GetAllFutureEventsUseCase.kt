package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result

/**
 * The upcoming events of all the user's accounts. fetchFutureEvents returns at once; the result
 * arrives through futureEvents.
 */
class GetAllFutureEventsUseCase(
    private val repository: FutureEventsRepository,
    dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(dispatcher)

    val futureEvents: StateFlow<Result<FutureEvents>> = repository.allEventsFlow

    fun fetchFutureEvents(forceRefresh: Boolean) {
        scope.launch { repository.fetchAllFutureEvents(forceRefresh) }
    }
}
