package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull

/**
 * futureEvents may be null; failedToLoad is kept as a separate flag.
 */
data class FutureEventsWrapper(
        val futureEvents: FutureEvents?,
        val failedToLoad: Boolean
)

/** The future events that a load carries, and whether it failed. */
fun Result<*>.futureEventsWrapper(): FutureEventsWrapper =
        FutureEventsWrapper(dataOrNull() as FutureEvents?, this is Result.Error)
