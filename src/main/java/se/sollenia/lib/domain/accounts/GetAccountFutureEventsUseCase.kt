package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository
import se.sollenia.model.mas.adapter.MasAdapter

/**
 * One account's upcoming events over the bank adapter and the future events repository, as
 * AccountDetailsModelFactory (kind 9) builds it. No caller reads a member of it yet, so it holds none.
 */
class GetAccountFutureEventsUseCase(
    private val masAdapter: MasAdapter,
    private val repository: FutureEventsRepository,
)
