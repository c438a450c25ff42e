package service

import app.di.ServiceProviders
import app.di2.ScopedProvider
import inject.Provider
import okhttp3.OkHttpClient
import se.sollenia.network.api.currencyconverter.CurrencyConverterService
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.di.NetworkModuleFactory

/**
 * Builds the currency converter's service (CurrencyConverterComponent): Retrofit's, over the network
 * module's base URL and the given Moshi, as StorageProviders builds the customer service's. The id
 * only tells the graph's instances apart.
 */
class ServiceProviderFactory(val module: Any, val moshi: Provider<*>, val id: Int) : ScopedProvider<CurrencyConverterService> {
    override fun get(): CurrencyConverterService {
        val networkModule = NetworkModule()
        return ServiceProviders(networkModule, Provider { NetworkModuleFactory.provideUrlProvider(networkModule) }, moshi, Provider { OkHttpClient() }, 4)
            .createRetrofit().create(CurrencyConverterService::class.java)
    }
}
