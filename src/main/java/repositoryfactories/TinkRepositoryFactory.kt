package repositoryfactories

import analytics.SessionSource
import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import se.sollenia.lib.data.repositories.tink.TinkDevicesRepository
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Id 0 builds the Tink repository that serves the graph's credentials (TinkCredentialsRepository)
 * over the Tink network, the session's flags and the IO dispatcher (the Moshi provider is not
 * read); any other id (NotificationComponent's) the registered devices repository (TinkSessionRepository).
 */
class TinkRepositoryFactory(val module: Any, val network: Provider<*>, val moshi: Provider<*>?, val session: Provider<*>?, val dispatcher: Provider<*>, val id: Int) : ScopedProvider<Any> {
    constructor(module: Any, network: Provider<*>, dispatcher: Provider<*>, id: Int) : this(module, network, null, null, dispatcher, id)

    override fun get(): Any = when (id) {
        0 -> TinkRepository(network.get() as TinkNetwork, session!!.get() as SessionSource, dispatcher.get() as CoroutineDispatcher)
        else -> TinkDevicesRepository(network.get() as TinkNetwork, dispatcher.get() as CoroutineDispatcher)
    }
}
