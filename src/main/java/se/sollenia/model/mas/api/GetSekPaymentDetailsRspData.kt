/*
 * Response with an optional service and error; toString shows their hash codes labelled as the
 * JSON keys.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekPaymentDetailsRspData(
    val service: Hamta03Betalning03_Service?,
    val error: SebException?
){
    override fun toString(): String {
        return "{ d: ${service?.hashCode()}, X: ${error?.hashCode()} }"
    }
}
