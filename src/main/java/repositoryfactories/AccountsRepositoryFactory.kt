package repositoryfactories

import app.di2.ScopedProvider
import combined.CombinedAccountsRepository
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.accounts.P27AccountsRepository
import se.sollenia.lib.data.repositories.tink.TinkUiRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.network.api.accounts.AccountsNetwork

/** Id 0 builds the combined accounts repository (bank adapter, Tink UI repository); any other id the accounts repository over its network. */
class AccountsRepositoryFactory(val module: RepositoryModule, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> CombinedAccountsRepository(m1.get() as MasAdapter, m2.get() as TinkUiRepository)
        else -> P27AccountsRepository(m1.get() as AccountsNetwork, m2.get() as CoroutineDispatcher)
    }
}
