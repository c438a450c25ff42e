package appcomponent

import app.customerservice.CustomerServiceModule
import app.di.StorageProviders
import inject.Provider
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.di.NetworkModuleFactory

/**
 * The guide details graph's customer service: the service StorageProviders builds for the module,
 * over a Moshi built as the network module builds the app's (NetworkModuleFactory kind 1). The
 * cached data the graph hands in is not needed to build it.
 */
object RepositoryFactory {
    @JvmStatic
    fun create(module: CustomerServiceModule, engineeringPreferences: Provider<*>, cachedData: Provider<*>): StorageProviders =
        StorageProviders.create(module, NetworkModuleFactory(1, NetworkModule()), engineeringPreferences)
}
