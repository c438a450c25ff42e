/*
 * Holds one request payload in a lateinit property; toString throws if it is unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ListDomesticPaymentsReqData {
    lateinit var request: Lista01Uppdrag02_Service
    override fun toString(): String = "{ request: ${request.hashCode()} }"
}
