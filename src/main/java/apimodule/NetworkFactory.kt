package apimodule

import app.di2.ScopedProvider
import inject.Provider
import retrofit2.Retrofit
import se.sollenia.network.api.accounts.AccountsNetwork
import se.sollenia.network.api.payments.products.PaymentsProductsNetwork
import se.sollenia.network.api.payments.products.PaymentsProductsService
import se.sollenia.network.api.payments.signing.SigningRemoteDataSource
import se.sollenia.network.api.payments.signing.SigningStatusApi
import se.sollenia.network.di.NetworkModule

/**
 * The network module's data sources: id 0 the accounts network over a Retrofit, 1 the payments
 * products network over its API, 2 the signing status source over its API.
 */
class NetworkFactory(val module: NetworkModule, val source: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> AccountsNetwork(source.get() as Retrofit)
        1 -> PaymentsProductsNetwork(source.get() as PaymentsProductsService)
        else -> SigningRemoteDataSource(source.get() as SigningStatusApi)
    }
}
