/*
 * Describes the JSON body of the signing status answer, which Moshi reads through generated
 * adapters; authorisationId and scaStatus must be present and non-null, while links,
 * autoStartToken and error_code may be null or absent.
 */
package se.sollenia.network.api.payments.signing.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SigningStatusResponse(
    val authorisationId: String,
    val autoStartToken: String?,
    val scaStatus: String,
    @Json(name = "_links") val links: Links?,
    @Json(name = "error_code") val errorCode: Int? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Links(val scaRedirect: ScaRedirect?)

    @JsonClass(generateAdapter = true)
    data class ScaRedirect(val href: String?)
}
