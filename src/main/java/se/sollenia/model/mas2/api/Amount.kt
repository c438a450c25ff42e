/*
 * Pairs a currency code with a BigDecimal amount. toString lists amount first, the same order the
 * adapter uses for JSON keys.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Amount(
    val currencyCode: String,
    val amount: BigDecimal
) {

    override fun toString(): String {
        return "{ amount: $amount, currency_code: $currencyCode }"
    }
}
