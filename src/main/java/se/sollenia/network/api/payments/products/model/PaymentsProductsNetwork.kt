/*
 * Holds the one boolean read from the "has_gpp" JSON key.
 */
package se.sollenia.network.api.payments.products.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentsProductsNetwork(
	@Json(name = "has_gpp") val hasGpp: Boolean
)
