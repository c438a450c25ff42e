/*
 * Holds one lateinit request; toString prints only its hash code and throws if it is unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekPaymentDetailsReqData {
    lateinit var request: Hamta03Betalning03_Service

    override fun toString(): String {
        return "{ request: ${request.hashCode()} }"
    }
}
