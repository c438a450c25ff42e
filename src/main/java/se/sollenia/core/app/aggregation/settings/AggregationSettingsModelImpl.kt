package se.sollenia.core.app.aggregation.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.take
import se.sollenia.lib.data.repositories.tink.resultOf
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.listOrEmpty
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.TinkCredentialsUseCase
import se.sollenia.lib.domain.tink.TinkSettingsUseCase
import se.sollenia.network.api.tink.TinkDataSource

/** The name the settings presenter's graph gives the model (an interface, so the Java factories name it too). */
interface ProviderSettingsModel : ProviderSettingsPresenter

/**
 * One bank's connections: the user's credentials made with the providers of the institution named
 * [institutionName] (the providers' display name, as the institutions are grouped), and their removal.
 */
internal class AggregationSettingsModelImpl(
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val network: TinkDataSource,
    private val institutionName: String,
) : ProviderSettingsModel {
    constructor(settings: TinkSettingsUseCase, credentials: TinkCredentialsUseCase, institutionName: String) : this(settings.getConnectedProviders, credentials.network, institutionName)

    /** The credentials as now stored (fetched again), one at a time; a failed load ends in its error. */
    override fun observeInstitution(): Flow<ConnectedTinkProvider> =
        getConnectedProviders(false, true).filter { it is Result.Success || it is Result.Error }.take(1).flatMapConcat { result ->
            if (result is Result.Error) throw result.exception
            listOrEmpty(result).filter { it.provider.displayName == institutionName }.asFlow()
        }

    /** Removes the connection: the aggregator deletes its credential. */
    override suspend fun fetchInstitution(connectedTinkProvider: ConnectedTinkProvider): Result<Unit> =
        resultOf { network.deleteCredential(connectedTinkProvider.credential.id) }
}
