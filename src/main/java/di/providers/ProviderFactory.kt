/*
 * Turns a numeric branch selector into one dependency for a ScopedProvider, casting `source` to
 * the module type expected by that branch and reading one value from the wrapped `provider`. The
 * branches return a signing repository, a digital agreement repository, a currencies file path, an
 * HTTP proxy base, a context holder, or a `LazyRepository` wrapper. Branch 0 picks a real or stub
 * signing repository from the demo-mode flag. The companion `create` fixes the selector at 5, so
 * it always lands on the `else` branch.
 */
package di.providers

import android.content.Context
import encode.MultiFormatEncoder
import factories.DrawableFactories
import kotlinx.coroutines.internal.AppHelpers
import app.di2.ScopedProvider
import app.di.AppModule
import se.sollenia.accounts.info.mvp.RepositoryProvider
import se.sollenia.corporate.basket.data.remote.signing.StartSigningDataSource
import se.sollenia.corporate.basket.data.repo.StartSigningRepository
import se.sollenia.corporate.basket.data.repo.StartSigningStubRepository
import se.sollenia.dap.repository.DigitalAgreementProcessRepositoryImpl
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.httpproxy.HttpProxyBase
import se.sollenia.notifications.ContextHolder
import support.lazy.LazyRepository
import app.util.DemoMode
import inject.Provider

class ProviderFactory(val source: Any, val provider: Provider<*>, val method: Int) : ScopedProvider<Any?> {

    override fun get(): Any? {
        return when(this.method) {

            0 -> {

                // The cast result is not kept; it only checks the source type and throws
                // ClassCastException if the selector and source disagree.
                this.source as DrawableFactories

                val dataSource = this.provider.get() as StartSigningDataSource

                // The data source is fetched even in demo mode, although the stub repository is
                // built without it.
                return if (!DemoMode.isActive()) StartSigningRepository(dataSource) else StartSigningStubRepository()

            }

            1 -> {

                this.source as MultiFormatEncoder

                return this.provider.get() as DigitalAgreementProcessRepositoryImpl

            }

            2 -> {

                this.source as mas.presentation.CoroutineResults

                // Appends "/currencies.json" to the string form of the context's files directory.
                val path = (this.provider.get() as Context).filesDir.toString()+"/currencies.json"
                AppHelpers.checkNotNull(path)
                return path

            }

            3 -> {

                this.source as NetworkModule

                return this.provider.get() as HttpProxyBase

            }

            4 -> {

                this.source as app.notifications.NotificationsModule

                return ContextHolder(this.provider.get() as Context)
            }

            else -> {

                // Any selector other than 0 through 4 reaches here, so the source must be an
                // AppModule.
                this.source as AppModule

                @Suppress("UNCHECKED_CAST")
                return LazyRepository(this.provider as Provider<LazyRepository.Releasable>)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(source: AppModule, provider: RepositoryProvider): ProviderFactory = ProviderFactory(source, provider, 5)
    }
}
