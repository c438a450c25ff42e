/*
 * Sends a Hamta01Overfor02 call: the URL is MasConfig.pcBankUrl for operationName, and the body is
 * data written by its generated Moshi adapter. client and task travel with the request but appear
 * only in toString, one as a number and the other as a hash code.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Overfor02ReqD
import se.sollenia.model.mas.api.Hamta01Overfor02ReqDJsonAdapter

class Hamta01Overfor02Request(
    val data: Hamta01Overfor02ReqD,
    val client: Int,
    val task: SebBuntTask
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Hamta01Overfor02"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta01Overfor02ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client, task: ${task.hashCode()} }"
}
