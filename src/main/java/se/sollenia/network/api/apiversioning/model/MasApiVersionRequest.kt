/*
 * Wraps the service payload under a "request" key, defaulting to an empty MasApiVersionService.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasApiVersionRequest(
    val request: MasApiVersionService = MasApiVersionService()
)
