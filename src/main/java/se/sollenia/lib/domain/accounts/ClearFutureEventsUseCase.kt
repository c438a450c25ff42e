package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository

/** Hands the future events repository to screens that drop its state, e.g. after a payment. */
class ClearFutureEventsUseCase(val repository: FutureEventsRepository)
