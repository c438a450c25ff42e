package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.accounts.P27AccountTransactionsRepository
import se.sollenia.lib.data.repositories.mas.cards.MasCardsRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasErrorMapper
import se.sollenia.network.api.accounts.AccountsNetwork

/**
 * Id 0 builds the cards repository over the bank adapter, any other id the account transactions
 * (details) repository over the accounts network. The graph's Tink accounts repository is its
 * TinkRepository (the credentials one).
 */
class CardsRepositoryFactory(val module: RepositoryModule, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> MasCardsRepository(m1.get() as MasAdapter, m2.get() as MasErrorMapper)
        else -> P27AccountTransactionsRepository(m1.get() as AccountsNetwork, m2.get() as CoroutineDispatcher)
    }
}
