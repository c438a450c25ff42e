package se.sollenia.core.app.aggregation.list

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.resultOf
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.network.api.tink.TinkDataSource

/**
 * The user's connected banks: the connections as the aggregator's caches hold them, fetched anew on
 * request, and the removal of one connection (the aggregator deletes its credential).
 */
internal class ManageProvidersModelImpl(
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val network: TinkDataSource,
) : ProviderListPresenter {

    override fun providersFlow(): Flow<Result<List<ConnectedTinkProvider>>> = getConnectedProviders(false, false)

    /** Removes the connection [providerInfo]. */
    override suspend fun fetchProviderDetails(providerInfo: ConnectedTinkProvider): Result<Unit> =
        resultOf { network.deleteCredential(providerInfo.credential.id) }

    /** Starts a new load of the providers and the credentials; [providersFlow] gives the outcome. */
    override suspend fun fetchProviders(): Result<Unit> {
        getConnectedProviders(true, true)
        return Result.Success(Unit)
    }
}
