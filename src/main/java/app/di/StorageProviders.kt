package app.di

import android.content.Context
import app.customerservice.CustomerServiceModule
import app.di2.ScopedProvider
import inject.Provider
import com.squareup.moshi.Moshi
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.util.SecureStorage
import se.sollenia.network.api.customerservice.CustomerServiceService
import java.util.Locale
import app.core.EnvironmentInfo
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.di.NetworkModuleFactory

/**
 * Id 0 builds secure storage for AppModule. Any other id builds CustomerServiceService for
 * CustomerServiceModule.
 */
class StorageProviders(val module: Any, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            module as AppModule
            val context = m1.get() as Context
            val preferences = m2.get() as SebPreferences
            DatabaseManager(SecureStorage(KeyStoreAccess(context), preferences))
        }
        else -> {
            module as CustomerServiceModule
            val moshi = m1.get() as Moshi
            val engineeringPreferences = m2.get() as EngineeringPreferences
            // Only the language code of the default locale is used, and the country is ignored. It
            // is read anew on each get().
            val language = Locale.getDefault().language
            val isSwedish = kotlin.text.TextHelpers.startsWith(language, "sv", false)
            // Outside engineering mode the stored sofiEnvironment is ignored and PROD is always
            // used.
            val environment = if (!EngineeringPreferences.isEngineeringMode()) {
                EngineeringPreferences.SofiEnvironment.PROD.id()
            } else {
                engineeringPreferences.sofiEnvironment
            }
            // The test environment has its own callback; otherwise it follows the device language
            val callbackName = if (environment == EngineeringPreferences.SofiEnvironment.TEST.id()) {
                "test-callback"
            } else if (isSwedish) {
                "app-foretag-sv"
            } else {
                "app-foretag-eng"
            }
            // The callback name is fixed when the service is built, so a later change of language
            // or environment needs a new get().
            // The service is Retrofit's, over the network module's base URL, this Moshi and the app's
            // client (its cookies and headers).
            val networkModule = NetworkModule()
            val client = Provider { BaseApplication.getComponentFrom(EnvironmentInfo.appContext).okHttpClientProvider.get() }
            ServiceProviders(networkModule, Provider { NetworkModuleFactory.provideUrlProvider(networkModule) }, m1, client, 4)
                .createRetrofit().create(CustomerServiceService::class.java)
        }
    }

    companion object {
        /**
         * create always uses id 1, which is the CustomerServiceService branch.
         */
        @JvmStatic
        fun create(
            module: CustomerServiceModule,
            moshi: Provider<*>,
            engineeringPreferences: Provider<*>
        ): StorageProviders = StorageProviders(module, moshi, engineeringPreferences, 1)
    }
}
