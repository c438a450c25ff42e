package repositoryfactories

import app.di2.ScopedProvider
import inject.Provider
import repositorymodules.RepositoryModule
import se.sollenia.lib.data.repositories.mas.savings.MasFundHoldingsRepository
import se.sollenia.lib.data.repositories.mas.savings.MasSavingsDetailsRepository
import se.sollenia.lib.data.repositories.paymentsorders.P27PaymentsOrdersRepository
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.network.api.payments.orders.PaymentsOrdersNetwork

/**
 * Id 0 builds the fund holdings and id 1 the savings details repository over the bank adapter;
 * any other id the payment orders repository over its network.
 */
class MasRepositoryFactory(val module: RepositoryModule, val source: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> MasFundHoldingsRepository(source.get() as MasAdapter)
        1 -> MasSavingsDetailsRepository(source.get() as MasAdapter)
        else -> P27PaymentsOrdersRepository(source.get() as PaymentsOrdersNetwork)
    }
}
