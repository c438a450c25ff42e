/*
 * Describes the Uppdatera01Overfor02 pcBank call: operationName and url() derive from
 * MasConfig.customerType when read, and writeBody serializes data as the JSON body with an adapter
 * built from the given Moshi. clientId is used only in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.api.Uppdatera01Overfor02ReqD
import se.sollenia.model.mas.api.Uppdatera01Overfor02ReqDJsonAdapter

class Uppdatera01Overfor02Request(val data: Uppdatera01Overfor02ReqD, val clientId: Int): HttpRequest() {
    override val operationName: String
        get() = when (MasConfig.customerType) {
            SebCustomerType.privat, SebCustomerType.ungdom -> "Uppdatera01Overfor02"
            SebCustomerType.ftg -> "Uppdatera01Overfor02"
        }
    override fun url(): String =
         when (MasConfig.customerType) {
            // This is the same operation name as operationName, passed to MasConfig.pcBankUrl, and
            // the two strings are kept in step by hand.
            SebCustomerType.privat, SebCustomerType.ungdom -> MasConfig.pcBankUrl("Uppdatera01Overfor02")
            SebCustomerType.ftg -> MasConfig.pcBankUrl("Uppdatera01Overfor02")
        }
    override fun hasBody(): Boolean =
         true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Uppdatera01Overfor02ReqDJsonAdapter(moshi).toJson(writer, data)
    }
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $clientId }"
}
