package apimodule

import app.di2.ScopedProvider
import inject.Provider
import retrofit2.Retrofit
import se.sollenia.network.api.futureevents.FutureEventsNetwork
import se.sollenia.network.api.payments.products.PaymentsProductsService
import se.sollenia.network.api.payments.signing.SigningStatusApi
import se.sollenia.network.api.tink.TinkNetwork
import se.sollenia.network.di.NetworkModule

/**
 * The network module's services over the given Retrofit: id 0 the future events, 1 the signing
 * status API, 2 the aggregation (Tink) network, 3 the payments products API.
 */
class ApiServiceFactory(val module: NetworkModule, val retrofit: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any {
        val retrofit = retrofit.get() as Retrofit
        return when (id) {
            0 -> FutureEventsNetwork(retrofit)
            1 -> retrofit.create(SigningStatusApi::class.java)
            2 -> TinkNetwork(retrofit)
            else -> retrofit.create(PaymentsProductsService::class.java)
        }
    }
}
