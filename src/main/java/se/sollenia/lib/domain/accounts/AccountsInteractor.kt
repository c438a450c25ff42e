package se.sollenia.lib.domain.accounts

import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.network.api.futureevents.FutureEventsNetwork

/** Account jobs that change data at the bank: the removal of one upcoming event of an account. */
class AccountsInteractor(private val futureEventsNetwork: FutureEventsNetwork) {
    suspend fun deleteFutureEvent(account: P27Account, event: FutureEvents.Event): MasRemovedEvent =
        futureEventsNetwork.deleteFutureEvent(account.resourceId, event.id)
}
