package se.sollenia.accounts.upcomingtransactions.p27

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents

/** Where the upcoming transactions screen goes next; [id] tells the events apart until they are handled. */
sealed class UpcomingTransactionsNavigation {
    abstract val id: String

    data class OpenTransactionDetails(
        override val id: String,
        val accountId: TinkifiedAccount.Id,
        val futureEvent: FutureEvents.Event,
    ) : UpcomingTransactionsNavigation()
}
