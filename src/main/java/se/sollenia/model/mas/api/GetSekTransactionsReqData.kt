/*
 * Wraps one lateinit request; toString gives its hash code and throws if it was never set.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekTransactionsReqData {
    lateinit var request: Lista01Rorelse_ftg03_Service

    override fun toString(): String {
        return "{ request: ${request.hashCode()} }"
    }
}
