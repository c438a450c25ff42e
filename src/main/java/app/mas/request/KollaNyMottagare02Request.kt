/*
 * Describes the Kolla_NyMottagare02 pcBank call: operationName and url() are picked from
 * MasConfig.customerType each time they are read, and writeBody serializes the
 * Kolla_NyMottagare02ReqD as the JSON body.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.api.Kolla_NyMottagare02ReqD
import se.sollenia.model.mas.api.Kolla_NyMottagare02ReqDJsonAdapter

class KollaNyMottagare02Request(val data: Kolla_NyMottagare02ReqD, val clientId: Int): HttpRequest() {
    override val operationName: String
        get() = when (MasConfig.customerType) {
            // Both branches return the same name. The when has no else branch, so a new
            // SebCustomerType value fails compilation until it gets a branch here and in url().
            SebCustomerType.privat, SebCustomerType.ungdom -> "Kolla_NyMottagare02"
            SebCustomerType.ftg -> "Kolla_NyMottagare02"
        }
    override fun url(): String =
         when (MasConfig.customerType) {
            SebCustomerType.privat, SebCustomerType.ungdom -> MasConfig.pcBankUrl("Kolla_NyMottagare02")
            SebCustomerType.ftg -> MasConfig.pcBankUrl("Kolla_NyMottagare02")
        }
    override fun hasBody(): Boolean =
         true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla_NyMottagare02ReqDJsonAdapter(moshi).toJson(writer, data)
    }
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $clientId }"
}
