package se.sollenia.core.app.aggregation.list

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetProvidersUseCase
import se.sollenia.lib.domain.tink.RemoveProviderUseCase
import se.sollenia.network.api.tink.TinkDataSource

/**
 * The user's connected banks: the connections as the aggregator's caches hold them, fetched anew on
 * request, and the removal of one connection (the aggregator deletes its credential).
 */
internal class ManageProvidersModelImpl(
    private val removeProvider: RemoveProviderUseCase,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    @Suppress("unused") getProviders: GetProvidersUseCase,
) : ProviderListPresenter {

    /** The manage-providers screen's graph hands the aggregator's network instead. */
    constructor(getConnectedProviders: GetConnectedProvidersUseCase, network: TinkDataSource) :
        this(RemoveProviderUseCase(network), getConnectedProviders, GetProvidersUseCase())

    override fun providersFlow(): Flow<Result<List<ConnectedTinkProvider>>> = getConnectedProviders(false, false)

    /** Removes the connection [providerInfo]. */
    override suspend fun fetchProviderDetails(providerInfo: ConnectedTinkProvider): Result<Unit> = removeProvider(providerInfo)

    /** Starts a new load of the providers and the credentials; [providersFlow] gives the outcome. */
    override suspend fun fetchProviders(): Result<Unit> {
        getConnectedProviders(true, true)
        return Result.Success(Unit)
    }
}
