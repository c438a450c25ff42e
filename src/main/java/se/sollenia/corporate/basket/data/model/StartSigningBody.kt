package se.sollenia.corporate.basket.data.model

import com.squareup.moshi.Json

/**
 * Request body that places the given orders together in one signing basket.
 */
data class StartSigningBody(
    @Json(name = "order_ids") val orderIds: List<String>
)
