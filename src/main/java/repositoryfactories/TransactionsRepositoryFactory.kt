package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.accounts.AccountTransactionsNetworkRepository
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRefreshRepository
import se.sollenia.network.api.accounts.AccountsNetwork
import se.sollenia.network.api.futureevents.FutureEventsNetwork
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Id 0 builds the account transactions repository over the accounts network, id 1 the future events
 * repository over its network, id 2 the Tink refresh repository over the Tink network (the second
 * provider).
 */
class TransactionsRepositoryFactory(val module: RepositoryModule, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        1 -> P27FutureEventsRepository(m1.get() as FutureEventsNetwork, m2.get() as CoroutineDispatcher)
        2 -> TinkCredentialsRefreshRepository(m2.get() as TinkNetwork)
        else -> AccountTransactionsNetworkRepository(m1.get() as AccountsNetwork)
    }
}
