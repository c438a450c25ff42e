package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import se.sollenia.lib.data.repositories.tink.TinkDevicesRepository
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Builds NotificationComponent's registered devices repository (TinkSessionRepository) over the
 * Tink network and the IO dispatcher.
 */
class TinkRepositoryFactory(val module: Any, val network: Provider<*>, val dispatcher: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = TinkDevicesRepository(network.get() as TinkNetwork, dispatcher.get() as CoroutineDispatcher)
}
