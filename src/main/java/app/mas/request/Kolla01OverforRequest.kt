/*
 * Describes the Kolla_ny01Overfor02 call. It sends CreateTransferReqData as the JSON body through
 * its generated Moshi adapter, and the client number appears in toString beside the data's hash
 * code.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CreateTransferReqData
import se.sollenia.model.mas.api.CreateTransferReqDataJsonAdapter

class Kolla01OverforRequest(val data: CreateTransferReqData, val client: Int) : HttpRequest() {
    /**
     * This is the same literal as in url(). The name and endpoint stay matched only while both are
     * edited together.
     */
    override val operationName: String get() = "Kolla_ny01Overfor02"

    override fun url(): String =  MasConfig.pcBankUrl("Kolla_ny01Overfor02")

    /**
     * True here, as in every pcBank request in this package; the OAuth token request sets it
     * false.
     */
    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        CreateTransferReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $client }"
    }
}
