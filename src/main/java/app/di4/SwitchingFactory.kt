package app.di4

import app.di2.ScopedProvider
import inject.Provider
import support.lazy.LazyRepository

/**
 * The application graph's bindings by id: id 1 hands on the navigator its provider builds; ids 0
 * (accounts) and 2 (savings) wrap the repository's provider in a LazyRepository, which builds it on
 * first use.
 */
class SwitchingFactory(val module: AppModule, val provider: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = if (id == 1) provider.get()!! else lazyRepository(provider)
}

/** Ids 0 (expenses) and 1 (payments): the repository's provider in a LazyRepository. */
class RepositorySwitchingFactory(val module: AppModule, val provider: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = lazyRepository(provider)
}

/** Ids 0 (loans) and 1 (personalised content): the repository's provider in a LazyRepository. */
class ContentSwitchingFactory(val module: AppModule, val provider: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = lazyRepository(provider)
}

@Suppress("UNCHECKED_CAST")
private fun lazyRepository(provider: Provider<*>) = LazyRepository(provider as Provider<LazyRepository.Releasable>)
