package repositoryfactories

import analytics.SessionSource
import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Builds the Tink repository that serves the graph's credentials (TinkCredentialsRepository) over
 * the Tink network, the session's flags and the IO dispatcher; the Moshi provider is not read.
 */
class TinkRepositoryFactory(val module: RepositoryModule, val network: Provider<*>, val moshi: Provider<*>, val session: Provider<*>, val dispatcher: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = TinkRepository(network.get() as TinkNetwork, session.get() as SessionSource, dispatcher.get() as CoroutineDispatcher)
}
