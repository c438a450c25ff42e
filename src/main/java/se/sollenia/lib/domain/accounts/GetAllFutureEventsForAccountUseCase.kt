package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result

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
}
