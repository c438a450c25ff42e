package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull

/** The upcoming events of one account; the fetch runs on its own and the result arrives through the returned flow. */
class GetAllFutureEventsForAccountUseCase(
    private val repository: P27FutureEventsRepository,
    dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(dispatcher)

    operator fun invoke(principal: String, accountResourceId: String, forceRefresh: Boolean): StateFlow<Result<FutureEvents.FutureEventGroup>> {
        scope.launch { repository.fetchFutureEventsForAccount(principal, accountResourceId, forceRefresh) }
        return repository.accountEventsFlow
    }

    /** After [event] was deleted at the bank: the events held (which an account's details screen shows), where they hold it, read anew. */
    fun refreshAfterDelete(principal: String, accountResourceId: String, event: FutureEvents.Event) {
        if (repository.accountEventsFlow.value.dataOrNull()?.events.orEmpty().any { it.id == event.id }) invoke(principal, accountResourceId, true)
    }
}
