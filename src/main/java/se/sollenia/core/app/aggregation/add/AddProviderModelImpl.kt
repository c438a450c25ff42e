package se.sollenia.core.app.aggregation.add

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.tink.CreateTinkCredentialUseCase
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.PerformAccountExclusionWorkaroundUseCase

/**
 * The setup screen's add model: a credential made with the picked provider, the connections read
 * again once it is connected, and a credential removed when the user backs out ([loadProviderByName]
 * takes the credential's id).
 */
internal class AddProviderModelImpl(
    private val createTinkCredentialUseCase: CreateTinkCredentialUseCase,
    private val tinkRepository: TinkRepository,
    private val getConnectedProvidersUseCase: GetConnectedProvidersUseCase,
    performAccountExclusionWorkaroundUseCase: PerformAccountExclusionWorkaroundUseCase,
    private val contextDispatcher: CoroutineDispatcher,
) : AggregationAddInteractor {

    override suspend fun connectProvider(tinkProvider: TinkProvider): Result<ConnectedTinkProvider> =
        when (val result = withContext(contextDispatcher) { createTinkCredentialUseCase(tinkProvider) }) {
            is Result.Success -> Result.Success(ConnectedTinkProvider(tinkProvider, result.data))
            is Result.Error -> Result.Error(result.exception)
            else -> Result.Error(IllegalStateException("No credential was made"))
        }

    /** Reads the providers, credentials and accounts anew, so the new bank shows everywhere. */
    override suspend fun loadConnectedProviders() = withContext(contextDispatcher) {
        getConnectedProvidersUseCase(true, true)
        tinkRepository.refreshAccounts()
    }

    override suspend fun loadProviderByName(providerName: String): Result<Unit> =
        withContext(contextDispatcher) { tinkRepository.deleteCredential(providerName) }
}
