package apimodule

import app.di2.ScopedProvider
import inject.Provider
import retrofit2.Retrofit
import se.sollenia.network.api.payments.orders.PaymentsOrdersNetwork
import se.sollenia.network.api.payments.signing.SigningNetwork
import se.sollenia.network.di.NetworkModule

/** The payment networks over a Retrofit: id 0 the payment orders, 1 the payments signing. */
class RetrofitNetworkFactory(val module: NetworkModule, val retrofit: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any {
        val retrofit = retrofit.get() as Retrofit
        return if (id == 0) PaymentsOrdersNetwork(retrofit) else SigningNetwork(retrofit)
    }
}
