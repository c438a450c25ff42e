package se.sollenia.feature.tools.currencyconverter.mvp

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterEntry
import se.sollenia.network.api.currencyconverter.CurrencyConverterService

/**
 * The currency converter's presenter (SendModelFactory case 1): its repository, the Moshi and
 * service it reads rates with, the currencies by code and the text the graph gives it, the file
 * the last rates read are kept in (ProviderFactory 2), which serves when the service can't be reached.
 */
class CurrencyConverterPresenter(
    val view: CurrencyConverterView,
    val moshi: Moshi,
    val service: CurrencyConverterService,
    val currencies: Map<*, *>,
    val text: String,
) : CurrencyConverterViewPresenter {

    @Suppress("UNCHECKED_CAST")
    override val entries get() = currencies as Map<String, CurrencyConverterEntry>

    override suspend fun loadRates() = withContext(Dispatchers.IO) {
        val file = File(text)
        val json = try {
            view.getRates().also(file::writeText)
        } catch (e: Exception) {
            if (file.exists()) file.readText() else throw e
        }
        val rate = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val rates = moshi.adapter<Map<String, Map<String, Any>>>(Types.newParameterizedType(Map::class.java, String::class.java, rate)).fromJson(json)!!
        for ((code, entry) in entries) {
            val values = rates[code] ?: continue
            entry.buyRate = BigDecimal(values["buyRate"].toString())
            entry.sellRate = BigDecimal(values["sellRate"].toString())
            entry.amount = BigDecimal(values["amount"].toString())
        }
    }

    /** Into SEK at the rate the bank buys [from] at, out of it at the rate it sells [to] at, each per its amount of units. */
    override fun convert(amount: BigDecimal, from: String, to: String): BigDecimal? {
        val source = entries[from] ?: return null
        val target = entries[to] ?: return null
        if (source.amount.signum() == 0 || target.sellRate.signum() == 0) return null
        return (amount * source.buyRate * target.amount).divide(source.amount * target.sellRate, 2, RoundingMode.HALF_UP)
    }
}
