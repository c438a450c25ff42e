/*
 * Response with mutable, null-defaulted service and error; toString prints hash codes under the
 * JSON key names.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekTransactionsRspData{
    var service: Lista01Rorelse_ftg03_Service? = null
    var error: SebException? = null
    override fun toString(): String {
        return "{ d: ${service?.hashCode()}, X: ${error?.hashCode()} }"
    }
}
