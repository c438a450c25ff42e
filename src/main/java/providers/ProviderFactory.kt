package providers

import app.di2.ScopedProvider
import core.CoreModule
import inject.Provider
import support.lazy.LazyRepository

/** The guide details graph's lazy repositories: what [create]'s provider builds, made on first use. */
object ProviderFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(module: CoreModule, repository: Provider<*>): ScopedProvider<LazyRepository<*>> =
        ScopedProvider { LazyRepository(repository as Provider<LazyRepository.Releasable>) }
}
