/*
 * Builds, by id, one of several network and data objects: a Tink credentials manager, a
 * BackendProvider, a signing repository, or a Moshi-backed Retrofit. The three providers m1 to m3
 * carry different types for each id. Each branch casts the module to the module class that id
 * belongs to and throws ClassCastException on a mismatch. Retrofit instances route their calls
 * through atChosenBackend, so a request made after the backend URL changes goes to the new URL,
 * not the one current at build time.
 */
package app.di

import android.content.Context
import attest.AttestDataRepository
import config.AppConfig
import retrofit2.converter.moshi.MoshiConverterFactory
import app.core.BackendProvider
import app.di2.ScopedProvider
import inject.Provider
import managermodules.ManagerModule
import repositorymodules.RepositoryModule
import app.obvevik.data.SigningStatusRepositoryImpl
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.lib.data.repositories.paymentssigning.SigningRepository
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsManager
import se.sollenia.model.framework.HttpProxy
import se.sollenia.network.api.payments.signing.SigningStatusService
import se.sollenia.network.di.NetworkModule

class ServiceProviders(val module: Any, val m1: Provider<*>, val m2: Provider<*>, val m3: Provider<*>, val id: Int) : ScopedProvider<Any> {

    /**
     * Id 3 is the payments signing Retrofit and appends apiPath to the base URL. Every other id
     * uses the base URL as it is. Both are for NetworkModule.
     */
    fun createRetrofit(): Retrofit = when (id) {
        3 -> {
            module as NetworkModule
            val urlProvider = m1.get() as AppConfig
            val moshi = m2.get() as Moshi
            val okHttpClient = m3.get() as OkHttpClient
            // baseUrl is fixed now, while the call factory's lambda re-reads the same expression
            // for each call.
            Retrofit.Builder()
                .baseUrl(urlProvider.baseUrl() + "/" + urlProvider.apiPath)
                .callFactory(atChosenBackend(okHttpClient) { urlProvider.baseUrl() + "/" + urlProvider.apiPath })
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
        }
        else -> {
            module as NetworkModule
            val urlProvider = m1.get() as AppConfig
            val moshi = m2.get() as Moshi
            val okHttpClient = m3.get() as OkHttpClient
            Retrofit.Builder()
                .callFactory(atChosenBackend(okHttpClient) { urlProvider.baseUrl() })
                .baseUrl(urlProvider.baseUrl())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
        }
    }

    /**
     * [client]'s calls under the base URL that [base] gives as each is made: a Retrofit keeps the base URL of its build,
     * which may come before the login has picked the chosen environment (MasConfig's default, production, until then).
     */
    private fun atChosenBackend(client: OkHttpClient, base: () -> String): okhttp3.Call.Factory {
        // This is computed once: the base URL as normalized when the factory is made, and it is
        // the prefix a request must carry to be redirected.
        val built = base().toHttpUrl().toString()
        return okhttp3.Call.Factory { request ->
            val url = request.url.toString()
            // For example, if built is B/ and base() now gives C, a request for B/accounts is sent
            // to C's normalized form followed by accounts. A URL that does not start with built is
            // passed to client unchanged.
            client.newCall(if (url.startsWith(built)) request.newBuilder().url(base().toHttpUrl().toString() + url.removePrefix(built)).build() else request)
        }
    }

    /**
     * Id 3 and every higher id reach createRetrofit, and only createRetrofit tells 3 apart from
     * the others, so id 4 gives the Retrofit on the plain base URL.
     */
    override fun get(): Any = when (id) {
        0 -> {
            module as ManagerModule
            val getConnectedProvidersUseCase = m1.get() as GetConnectedProvidersUseCase
            val credentialsRepository = m2.get() as TinkRepository
            val ioDispatcher = m3.get() as CoroutineDispatcher
            UpdateTinkCredentialsManager(getConnectedProvidersUseCase, credentialsRepository, ioDispatcher)
        }
        1 -> {
            module as AppModule
            val context = m1.get() as Context
            val httpProxy = m2.get() as HttpProxy
            // BackendProvider takes the context, proxy and DatabaseManager in the same order as m1
            // to m3.
            val secureStorageRepository = m3.get() as DatabaseManager
            BackendProvider(context, httpProxy, secureStorageRepository)
        }
        2 -> {
            module as RepositoryModule
            val demoUtilsDelegate = m1.get() as AttestDataRepository
            val pollingRemoteDataSource = m2.get() as SigningStatusService
            val engineeringPreferences = m3.get() as EngineeringPreferences
            // Demo mode signs against a local repository instead of the backend
            if (!demoUtilsDelegate.isDemo()) SigningRepository(pollingRemoteDataSource) else SigningStatusRepositoryImpl(engineeringPreferences)
        }
        3 -> createRetrofit()
        else -> createRetrofit()
    }
}
