/*
 * Holds an optional Kolla11Smsotp01_Service and an optional SebException, which its Moshi adapter
 * maps to the JSON keys "d" and "X". toString prints only their hash codes, or "null" for a part
 * that is absent.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.api.Kolla11Smsotp01_Service
import se.sollenia.model.mas.api.SebException

@JsonClass(generateAdapter = true)
internal class Kolla11SmsOtp01RspD(
	internal val service: Kolla11Smsotp01_Service?,
	internal val exception: SebException?
) {
	override fun toString() = "{ d: ${service?.hashCode()}, X: ${exception?.hashCode()} }"
}
