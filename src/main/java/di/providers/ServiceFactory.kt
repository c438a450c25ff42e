/*
 * Supplies services by a numeric selector, in the same way as ProviderFactory: each branch casts
 * `source` to a module type and reads one input from the wrapped provider. The branches return a
 * signing API created from Retrofit, a currency map built from resources, a payments products
 * repository, an HTTP client from the proxy, the notification manager, or the application's
 * logged-in flag. Branch 1 reads four parallel resource arrays. Position i in each array must
 * describe the same currency.
 */
package di.providers

import android.app.NotificationManager
import android.content.Context
import util.ContextUtils
import encode.MultiFormatEncoder
import factories.DrawableFactories
import app.di2.ScopedProvider
import app.di.AppModule
import retrofit2.Retrofit
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.corporate.basket.data.remote.signing.StartSigningApi
import se.sollenia.feature.tools.currencyconverter.CurrencyItem
import se.sollenia.lib.data.repositories.paymentsProducts.P27PaymentsProductsRepository
import se.sollenia.network.api.payments.products.PaymentsProductsNetwork
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.httpproxy.HttpProxyBase
import se.sollenia.ungdom.R
import inject.Provider
import java.math.BigDecimal

class ServiceFactory(val source: Any, val provider: Provider<*>, val method: Int) : ScopedProvider<Any?> {

    override fun get(): Any? {
        return when(this.method) {

            0 -> {

                this.source as DrawableFactories

                val retrofit = this.provider.get() as Retrofit

                return retrofit.create(StartSigningApi::class.java)
            }

            1 -> {

                // The cast only checks the source type; a mismatched source throws
                // ClassCastException before any work is done.
                this.source as mas.presentation.CoroutineResults

                val context = this.provider.get() as Context

                // Keyed by currency code. A code that appears twice keeps only the item from its
                // later position.
                val hashMap = HashMap<String, CurrencyItem>()

                val codes = context.resources.getStringArray(R.array.currency_codes)
                val names = context.resources.getStringArray(R.array.currency_names)
                val countries = context.resources.getStringArray(R.array.currency_countries)

                val flags = context.resources.obtainTypedArray(R.array.currency_flags)

                // The loop iterates over the codes array. If the names, countries or flags arrays
                // are shorter, indexing throws, and a missing flag drawable fails the `!!` check.
                for (i in codes.indices) {

                    // Each item starts with empty text fields and zero for its three BigDecimal
                    // values; only code, name, country and flag come from resources.
                    val currency = CurrencyItem(codes[i], names[i], countries[i],
                            flags.getDrawable(i)!!, "", "",
                            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)

                    hashMap[currency.code] = currency
                }

                // The typed array is recycled only after every drawable has been read, since it
                // must not be used after recycling.
                flags.recycle()

                return hashMap
            }

            2 -> {

                this.source as MultiFormatEncoder

                return P27PaymentsProductsRepository(this.provider.get() as PaymentsProductsNetwork)
            }

            3 -> {

                this.source as NetworkModule

                val base = this.provider.get() as HttpProxyBase

                // The client is built once and cached on the proxy
                return base.getClient(null)
            }

            4 -> {

                this.source as app.notifications.NotificationsModule

                val context = this.provider.get() as Context

                return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

            else -> {

                this.source as modules.GuideDetailsModule

                return (this.provider.get() as BaseApplication).isLoggedIn
            }
        }
    }
}
