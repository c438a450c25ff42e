/*
 * Holds the service payload under d or an error under X; both default to null.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.SebException

@JsonClass(generateAdapter = true)
data class MasApiVersionResponse(
    val d: MasApiVersionService? = null,
    val X: SebException? = null
)
