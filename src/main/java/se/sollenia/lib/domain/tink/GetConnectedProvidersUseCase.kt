package se.sollenia.lib.domain.tink

import analytics.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.listOrEmpty
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider

/**
 * The banks the user has connected: each credential together with the provider it was made with.
 */
class GetConnectedProvidersUseCase(
    private val profileRepository: TinkProfileRepository,
    private val tinkUseCase: TinkUseCase,
    private val sessionSource: SessionSource,
) {
    /**
     * A customer without personal finance management has no connections, so the list is empty
     * and nothing is fetched. Otherwise an error of the providers wins over one of the
     * credentials, and either wins over loading; each state keeps the list joined so far.
     */
    operator fun invoke(forceRefreshProviders: Boolean, forceRefreshCredentials: Boolean): Flow<Result<List<ConnectedTinkProvider>>> {
        if (!sessionSource.isPfmEnabled()) {
            return flowOf(Result.Success(emptyList()))
        }
        return combine(
            profileRepository.observeProviders(forceRefreshProviders),
            tinkUseCase.observeCredentials(forceRefreshCredentials),
        ) { providers, credentials ->
            val connected = connect(listOrEmpty(providers), listOrEmpty(credentials))
            when {
                providers is Result.Error -> Result.Error(providers.exception, connected)
                credentials is Result.Error -> Result.Error(credentials.exception, connected)
                providers is Result.Success && credentials is Result.Success -> Result.Success(connected)
                else -> Result.Loading(connected)
            }
        }
    }
}

/**
 * Pairs each credential with the provider of its providerName, in the credentials' order; a
 * credential whose provider the aggregator no longer lists is left out.
 */
internal fun connect(providers: List<TinkProvider>, credentials: List<TinkCredential>): List<ConnectedTinkProvider> {
    val byName = providers.associateBy { it.name }
    return credentials.mapNotNull { credential -> byName[credential.providerName]?.let { ConnectedTinkProvider(it, credential) } }
}
