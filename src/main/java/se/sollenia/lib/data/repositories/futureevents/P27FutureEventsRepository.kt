/*
 * Fetches future events from the network and publishes each outcome through two state flows: one
 * for all events and one for a single account's event group. Each fetch moves its flow to Loading,
 * keeping earlier data. It then sets Success or Error, or restores the prior value if cancelled.
 * clear resets both flows to Idle so the next fetch call hits the network. Deleting bypasses both
 * flows.
 */
package se.sollenia.lib.data.repositories.futureevents

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import logging.Logger
import app.futureevents.mapper.toFutureEventGroup
import se.sollenia.lib.domain.model.accounts.AccountResourceId
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.network.api.futureevents.FutureEventsNetwork
import se.sollenia.network.api.toDomain

/**
 * Repository used for getting future events from the P27 network API
 */
class P27FutureEventsRepository(
    private val futureEventsNetwork: FutureEventsNetwork,
    private val ioDispatcher: CoroutineDispatcher
) : FutureEventsRepository {

    private val allEventsState = MutableStateFlow<Result<FutureEvents>>(Result.Idle)
    override val allEventsFlow: StateFlow<Result<FutureEvents>> = allEventsState

    /**
     * Holds one account's group at a time; fetching another account replaces it.
     */
    private val accountEventsState = MutableStateFlow<Result<FutureEvents.FutureEventGroup>>(Result.Idle)
    val accountEventsFlow: StateFlow<Result<FutureEvents.FutureEventGroup>> = accountEventsState

    override fun clear() {
        allEventsState.value = Result.Idle
        accountEventsState.value = Result.Idle
    }

    override suspend fun fetchAllFutureEvents(forceRefresh: Boolean) = withContext(ioDispatcher) {
        // Without a forced refresh only Idle triggers a fetch, so a stored Loading, Success or
        // Error value is left as is; an earlier error is not retried unless forced.
        if (forceRefresh || allEventsState.value is Result.Idle) {
            val value = allEventsState.value
            // An existing Loading is kept as is; any other state becomes Loading carrying its
            // data, so Success(x) turns into Loading(x).
            allEventsState.value = value as? Result.Loading ?: Result.Loading(value.dataOrNull())
            try {
                val networkData = futureEventsNetwork.getAllFutureEvents()
                allEventsState.value = networkData.toDomain { events ->
                    FutureEvents(
                        events.summary,
                        events.eventGroups.map { group -> group.toFutureEventGroup() }
                    )
                }
            } catch (e: CancellationException) {
                // Restores the value from before Loading so a cancelled fetch does not leave the
                // flow stuck loading.
                allEventsState.value = value
                throw e
            } catch (e: Exception) {
                Logger.e(e, "Error when fetching all future events")
                // The error carries no data, so events shown before the failure are dropped.
                allEventsState.value = Result.Error(e, null)
            }
        }
    }

    suspend fun fetchFutureEventsForAccount(principal: String, accountResourceId: String, forceRefresh: Boolean) =
        withContext(ioDispatcher) {
            // Also refetches when the stored group belongs to another account: holding account "A"
            // and asking for "B" fetches even without forceRefresh.
            if (
                forceRefresh ||
                accountEventsState.value is Result.Idle ||
                accountEventsState.value.dataOrNull()?.account?.resourceId != accountResourceId
            ) {
                val value = accountEventsState.value
                accountEventsState.value = value as? Result.Loading ?: Result.Loading(value.dataOrNull())
                try {
                    val networkData = futureEventsNetwork.getAllFutureEventsForAccount(principal, accountResourceId)
                    accountEventsState.value = networkData.toDomain { group ->
                        group.toFutureEventGroup()
                    }
                } catch (e: CancellationException) {
                    accountEventsState.value = value
                    throw e
                } catch (e: Exception) {
                    // The account id goes through toLogString rather than straight into the
                    // message.
                    Logger.e(e, "Error when fetching all future events for account ${AccountResourceId.toLogString(accountResourceId)}")
                    accountEventsState.value = Result.Error(e, null)
                }
            }
        }

    /**
     * Neither flow is updated here, so the removed event stays in the stored state until a forced
     * refetch.
     */
    override suspend fun deleteFutureEvent(accountResourceId: String, eventId: String) = futureEventsNetwork.deleteFutureEvent(accountResourceId, eventId)
}
