package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.lib.domain.model.futureevents.FutureEvents

/**
 * futureEvents may be null; failedToLoad is kept as a separate flag.
 */
data class FutureEventsWrapper(
        val futureEvents: FutureEvents?,
        val failedToLoad: Boolean
)
