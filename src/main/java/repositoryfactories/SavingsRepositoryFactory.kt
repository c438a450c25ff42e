package repositoryfactories

import analytics.SessionSource
import app.di2.ScopedProvider
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import repositorymodules.RepositoryModule
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.mas.savings.MasCustodyDetailsRepository
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.network.api.financialmarket.FinancialMarketService
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Id 0 builds the custody (savings accounts) repository over the bank adapter and the financial
 * market service; any other id the Tink profile repository over its network and the session.
 */
class SavingsRepositoryFactory(val module: RepositoryModule, val m1: Provider<*>, val m2: Provider<*>, val m3: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> MasCustodyDetailsRepository(m1.get() as MasAdapter, m2.get() as FinancialMarketService, m3.get() as EngineeringPreferences)
        else -> TinkRepository(m1.get() as TinkNetwork, m2.get() as SessionSource, m3.get() as CoroutineDispatcher)
    }
}
