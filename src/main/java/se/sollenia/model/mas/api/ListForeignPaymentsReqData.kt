/*
 * Holds one request payload in a lateinit property; toString fails when it is unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ListForeignPaymentsReqData {
    lateinit var request: Lista04Uppdrag03_Service
    override fun toString(): String = "{ request: ${request.hashCode()} }"
}
