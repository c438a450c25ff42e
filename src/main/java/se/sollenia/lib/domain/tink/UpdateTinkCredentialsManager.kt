package se.sollenia.lib.domain.tink

import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.logError
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.listOrEmpty
import util.ContextUtils

/**
 * Keeps the user's connected banks up to date in a session: [start] (at login) reads the
 * connections once and asks the aggregator to refresh each served one whose credential may be
 * refreshed. [pendingRequests] holds the credentials asked for and not yet answered; logout cancels
 * [scope] and empties it.
 */
class UpdateTinkCredentialsManager internal constructor(
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val credentialsRepository: TinkRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    var scope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        private set
    val pendingRequests: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun start() {
        // A scope that logout cancelled can't run again, so each login gets a new one.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + ioDispatcher)
        scope.launch {
            val connected = getConnectedProviders(false, true).first { it is Result.Success || it is Result.Error }
            listOrEmpty(connected)
                .filter { it.isActive && it.credential.status.isRefreshable && pendingRequests.add(it.credential.id) }
                .forEach {
                    try {
                        credentialsRepository.refreshCredential(it.credential.id)
                    } catch (e: Exception) {
                        ContextUtils.rethrowIfCancellation(e)
                        e.logError()
                    } finally {
                        pendingRequests.remove(it.credential.id)
                    }
                }
        }
    }
}
