package se.sollenia.network.api.currencyconverter

import okhttp3.ResponseBody
import retrofit2.http.GET

/**
 * The currency converter's service: CurrencyConverterComponent builds it, and the converter's
 * repository reads the bank's exchange rates through it.
 */
interface CurrencyConverterService {

    /** The rates by currency code: each one's buying and selling rate in SEK, per its amount of units. */
    @GET("currency-converter/rates")
    suspend fun getRates(): ResponseBody
}
