package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import util.ContextUtils

/**
 * One account's upcoming events over the bank adapter and the future events repository, as
 * AccountDetailsModelFactory (kind 9) builds it. The P27 transaction details screen removes an
 * upcoming event through it.
 */
class GetAccountFutureEventsUseCase(
    private val masAdapter: MasAdapter,
    private val repository: FutureEventsRepository,
) {
    /** Loading, then the bank's answer to the removal, or its failure. */
    fun deleteEvent(accountResourceId: String, event: FutureEvents.Event): Flow<Result<MasRemovedEvent?>> = flow {
        emit(Result.Loading())
        emit(try {
            Result.Success(repository.deleteFutureEvent(accountResourceId, event.id))
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        })
    }
}
