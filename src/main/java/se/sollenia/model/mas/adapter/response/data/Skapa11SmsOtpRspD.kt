/*
 * Holds an optional Skapa11Smsotp_Service and an optional SebException under the JSON keys "d" and
 * "X". Its toString exposes only their hash codes, with "null" for a missing part.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.api.SebException
import se.sollenia.model.mas.api.Skapa11Smsotp_Service

@JsonClass(generateAdapter = true)
internal class Skapa11SmsOtpRspD(
    internal val service: Skapa11Smsotp_Service?,
    internal val exception: SebException?
) {
    override fun toString() = "{ d: ${service?.hashCode()}, X: ${exception?.hashCode()} }"
}
