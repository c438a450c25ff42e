package app.di

import app.core.BackendProvider
import app.di2.ScopedProvider
import inject.Provider
import support.lazy.LazyRepository

/**
 * Id 0 asks the BackendProvider for its session repository. Other ids wrap the provider itself in
 * a LazyRepository.
 */
class FactoryProviders(val module: AppModule, val encoder: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val injector = encoder.get() as BackendProvider
            injector.getSessionRepository()
        }
        else -> @Suppress("UNCHECKED_CAST") LazyRepository(encoder as Provider<LazyRepository.Releasable>)
    }
}
