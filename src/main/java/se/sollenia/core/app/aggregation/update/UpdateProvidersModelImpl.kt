/*
 * Starts credential updates and provider migrations through the injected use cases, and reports
 * how each one ends to analytics. When an update reports Started, or a migration call succeeds, a
 * coroutine is launched on the IO dispatcher for each provider. That coroutine watches the
 * connected-providers stream until the matching provider finishes. Two predicates use the shared
 * TinkTimestampCache, keyed by credential id and storing the agreementId last seen, so that each
 * status transition is reported as new only once. saveCredential clears the end-time entry, so the
 * next transition counts as new again.
 */
package se.sollenia.core.app.aggregation.update

import android.os.SystemClock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.unwrap
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.tink.CallbackSink
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.UpdateResult as MasErrorFactory
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase

open class UpdateProvidersModelImpl(
    private val updateCredentialsUseCase: UpdateTinkCredentialsUseCase,
    pendingMigrationsUseCase: GetPendingMigrationsUseCase,
    private val tinkTimestampCache: TinkTimestampCache,
    private val migrateConnectedProvider: CallbackSink,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : UpdateProvidersModel {

    /**
     * Built once with the same (false, false) arguments that the watcher coroutines pass again for
     * their own streams.
     */
    override val connectedProviders: Flow<Result<List<ConnectedTinkProvider>>> = getConnectedProviders(false, false)

    override suspend fun update(
        list: List<ConnectedTinkProvider>,
        isRefresh: Boolean,
        updateSource: String
    ): Result<MasErrorFactory?> {
        var result: Result<MasErrorFactory?>
        // Monotonic clock reading taken before the use case runs, so the tracked intervals include
        // the time the call itself takes.
        val updateStart = SystemClock.elapsedRealtime()

        result = updateCredentialsUseCase(list, isRefresh)

        // Watchers are launched only for a successful Started result. Any other result is returned
        // without tracking.
        if (result is Result.Success && result.value is MasErrorFactory.Started) {
            // Each provider gets its own coroutine in a new scope that is not tied to the caller,
            // so update returns without waiting for any of them.
            for (provider in list) {
                // Follow the provider until its credential update has finished and track the outcome.
                CoroutineScope(ioDispatcher).launch {
                    // A match needs the same credential id but a different agreementId from the
                    // provider passed in. For example, if the input had agreementId 5, emissions
                    // still carrying 5 are dropped and one carrying 6 is kept.
                    getConnectedProviders(false, false)
                        .map { response ->
                            response.unwrap()?.firstOrNull { it.credential.id == provider.credential.id && it.credential.agreementId != provider.credential.agreementId }
                        }
                        .filterNotNull()
                        .onEach { connectedProvider ->
                            if (connectedProvider.isFinished() && connectedProvider.credential.status is CredentialStatus.Updated.Updated) {
                                // Measured from updateStart when the finished success is seen, not
                                // when the stream started.
                                val interval = AnalyticsTrackers.Interval.since(updateStart)
                                // This event and the next are sent with identical properties.
                                AnalyticsTrackers.track(
                                    "AGGREGATED_PROVIDER_UPDATE",
                                    "aggregation",
                                    mapOf(Pair("method", updateSource), Pair("interval", interval))
                                )
                                AnalyticsTrackers.track(
                                    "TINK_FINISHED_CREDENTIAL_UPDATE",
                                    "aggregation",
                                    mapOf(Pair("method", updateSource), Pair("interval", interval))
                                )
                            } else if (connectedProvider.isFinished() && connectedProvider.credential.status is CredentialStatus.Error) {
                                // Falls back to the status class's simple name, which becomes an
                                // empty string when the class has none.
                                val credentialError = connectedProvider.credential.error
                                            ?: connectedProvider.credential.status::class.simpleName.orEmpty()
                                val interval = AnalyticsTrackers.Interval.since(updateStart)
                                AnalyticsTrackers.track(
                                    "TINK_FAILURE_CREDENTIAL_UPDATE", "aggregation", mapOf(
                                        Pair("method", updateSource),
                                        Pair("interval", interval),
                                        Pair("error", credentialError)
                                    )
                                )
                            }
                        }
                        .takeWhile { !it.isFinished() }
                        .collect()
                }
            }
        }

        return result
    }

    override suspend fun initiateMigration(provider: ConnectedTinkProvider): Result<Unit> {
        // On success the result is not returned here; it is returned only after the watcher below
        // has been launched.
        val result = migrateConnectedProvider(provider)

        // The failure is tracked at once and returned, so the follow-up below is launched only on success.
        if (result is Result.Error) {
            AnalyticsTrackers.track(
                "AGGREGATION_MIGRATION_FAILED", "aggregation", mapOf(
                    Pair("bank", provider.credential.providerName),
                    Pair("error", result.exception.message.orEmpty())
                )
            )
            return result
        }

        // Follow the provider until the migration has finished and track the outcome.
        CoroutineScope(ioDispatcher).launch {
            // Uses the same matching rule as in update: same credential id, different agreementId.
            getConnectedProviders(false, false)
                .map { response ->
                    response.unwrap()?.firstOrNull { it.credential.id == provider.credential.id && it.credential.agreementId != provider.credential.agreementId }
                }
                .filterNotNull()
                .onEach { connectedProvider ->
                    if (connectedProvider.isFinished() && connectedProvider.credential.status is CredentialStatus.Updated.Updated) {
                        AnalyticsTrackers.track(
                            "AGGREGATION_MIGRATION_SUCCESS", "aggregation", mapOf(
                                Pair("bank", connectedProvider.provider.name)
                            )
                        )
                    } else if (connectedProvider.isFinished() && connectedProvider.credential.status is CredentialStatus.Error) {
                        // Here the fallback is the provider's financialInstitution rather than a
                        // status class name.
                        val credentialError = connectedProvider.credential.error
                            ?: connectedProvider.provider.financialInstitution
                        AnalyticsTrackers.track(
                            "AGGREGATION_MIGRATION_FAILED", "aggregation", mapOf(
                                Pair("bank", connectedProvider.provider.name),
                                Pair("error", credentialError)
                            )
                        )
                    }
                }
                .takeWhile { !it.isFinished() }
                .collect()
        }

        // Returned at once while the watcher keeps running.
        return result
    }

    override fun isNewFinishedCredential(credential: TinkCredential): Boolean {
        // Returns true only for AwaitingSupplementalInformation whose agreementId differs from the
        // cached end time, where a missing entry counts as 0. For example, with no entry and
        // agreementId 7, 0 != 7, so 7 is stored and true is returned. A second call with 7 returns
        // false.
        return if (credential.status is CredentialStatus.Updated.AwaitingSupplementalInformation &&
            (tinkTimestampCache.endTimes[credential.id] ?: 0L) != credential.agreementId
        ) {
            tinkTimestampCache.endTimes[credential.id] = credential.agreementId
            true
        } else false
    }

    override fun isNewAwaitingUserAction(credential: TinkCredential): Boolean {
        // && binds tighter than ||, so each awaiting-authentication status is paired with its own
        // start-time comparison.
        return if (credential.status is CredentialStatus.Updating.AwaitingBankIdAuthentication &&
            (tinkTimestampCache.startTimes[credential.id] ?: 0L) != credential.agreementId ||
            credential.status is CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication &&
            (tinkTimestampCache.startTimes[credential.id] ?: 0L) != credential.agreementId
        ) {
            // Storing the agreementId makes repeat calls for the same authentication round return
            // false.
            tinkTimestampCache.startTimes[credential.id] = credential.agreementId
            true
        } else false
    }

    override fun saveCredential(credential: TinkCredential) {
        // Only endTimes is cleared; startTimes keeps its entry.
        tinkTimestampCache.endTimes.remove(credential.id)
    }
}
