/*
 * Holds a required request payload in a lateinit property; toString fails if it is unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ListForeignAttestPaymentsReqData {
    lateinit var request: Lista03Uppdrag03_Service
    override fun toString(): String = "{ request: ${request.hashCode()} }"
}
