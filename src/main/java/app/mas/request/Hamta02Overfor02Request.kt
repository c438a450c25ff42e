/*
 * Describes the Hamta02Overfor02 pcBank call, whose JSON body is data serialized in writeBody. The
 * operation name and URL are chosen from MasConfig.customerType at each read. The request also
 * carries a clientId and a SebBuntTask that no method here uses except toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta02Overfor02ReqD
import se.sollenia.model.mas.api.Hamta02Overfor02ReqDJsonAdapter

class Hamta02Overfor02Request(val data: Hamta02Overfor02ReqD, val clientId: Int, val task: SebBuntTask): HttpRequest() {
    override val operationName: String
        get() = when (MasConfig.customerType) {
            SebCustomerType.privat, SebCustomerType.ungdom -> "Hamta02Overfor02"
            SebCustomerType.ftg -> "Hamta02Overfor02"
        }
    override fun url(): String =
         when (MasConfig.customerType) {
            // pcBankUrl gets the same string as operationName, so renaming the operation means
            // editing both.
            SebCustomerType.privat, SebCustomerType.ungdom -> MasConfig.pcBankUrl("Hamta02Overfor02")
            SebCustomerType.ftg -> MasConfig.pcBankUrl("Hamta02Overfor02")
        }
    override fun hasBody(): Boolean =
         true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta02Overfor02ReqDJsonAdapter(moshi).toJson(writer, data)
    }
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $clientId, task: ${task.hashCode()} }"
}
