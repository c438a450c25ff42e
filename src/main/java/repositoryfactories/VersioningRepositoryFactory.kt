package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.apiversioning.MasApiVersioningRepository
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.network.api.apiversioning.MasApiVersioningNetwork

/** Id 0 builds the API versions repository over its network; any other id the loans repository. */
class VersioningRepositoryFactory(val module: RepositoryModule, val source: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> MasApiVersioningRepository(source.get() as MasApiVersioningNetwork)
        else -> MasLoansRepository(source.get() as MasAdapter)
    }
}
