package component

import app.common.viewmodel.AppDependencies
import com.squareup.moshi.Moshi
import app.demo.files.CustodyInformationDemoHandler
import app.demo.files.DemoFileHandler
import app.demo.files.PersonalisedContentDemoHandler
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.di.NetworkModuleFactory
import se.sollenia.network.httpproxy.HttpProxyBase

/**
 * The network component HttpProxyBase injects itself from: the app's dependencies hand on the
 * application delegate and the preferences, the network module gives the URL provider and the
 * Moshi that the bodies are written and read with, and the
 * demo handlers are built over that and the demo user's repository.
 */
class DaggerNetworkComponent private constructor(
    private val networkModule: NetworkModule,
    private val appDependencies: AppDependencies,
) {
    fun inject(proxy: HttpProxyBase) {
        val urlProvider = NetworkModuleFactory.provideUrlProvider(networkModule)
        val demoUser = appDependencies.attestDataRepository
        proxy.baseApplicationDelegate = appDependencies.buntDataRepository
        proxy.localePreferences = appDependencies.navigationRouter
        proxy.engineeringPreferences = appDependencies.preferences
        proxy.demoModePreferences = appDependencies.navigationFactory
        proxy.demoMockServiceModules = setOf(DemoFileHandler(urlProvider, demoUser), CustodyInformationDemoHandler(urlProvider, demoUser), PersonalisedContentDemoHandler())
        proxy.urlProvider = urlProvider
        proxy.callbackSink = NetworkModuleFactory(1, networkModule).get() as Moshi
    }

    class Builder {
        private var networkModule: NetworkModule? = null
        private var appDependencies: AppDependencies? = null

        fun networkModule(module: NetworkModule) = apply { networkModule = module }

        fun appDependencies(dependencies: AppDependencies) = apply { appDependencies = dependencies }

        fun build() = DaggerNetworkComponent(networkModule!!, appDependencies!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
