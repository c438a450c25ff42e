/*
 * Wraps an optional service payload and an optional exception. toString prints hash codes, not
 * contents.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ListForeignPaymentsRspData(
    val service: Lista04Uppdrag03_Service?,
    val exception: SebException?
) {
    override fun toString(): String = "{ d: ${service?.hashCode()}, X: ${exception?.hashCode()} }"
}
