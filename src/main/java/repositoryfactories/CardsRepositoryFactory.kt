package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.accounts.P27AccountTransactionsRepository
import se.sollenia.lib.data.repositories.mas.cards.MasCardsRepository
import se.sollenia.lib.data.repositories.tink.TinkSavingsRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.MasErrorMapper
import se.sollenia.network.api.accounts.AccountsNetwork
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Id 0 builds the cards repository over the bank adapter, id 1 the account transactions (details)
 * repository over the accounts network, any other id the Tink accounts repository over its network.
 */
class CardsRepositoryFactory(val module: RepositoryModule, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> MasCardsRepository(m1.get() as MasAdapter, m2.get() as MasErrorMapper)
        1 -> P27AccountTransactionsRepository(m1.get() as AccountsNetwork, m2.get() as CoroutineDispatcher)
        else -> TinkSavingsRepository(m1.get() as TinkNetwork, m2.get() as CoroutineDispatcher)
    }
}
