/*
 * Describes the request sent as Lista03Uppdrag03. url() hands that name to MasConfig.pcBankUrl,
 * and writeBody emits reqData as JSON through its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ListForeignAttestPaymentsReqData
import se.sollenia.model.mas.api.ListForeignAttestPaymentsReqDataJsonAdapter

class ListForeignAttestPaymentsRequest(val reqData: ListForeignAttestPaymentsReqData,
                                       val client: Int) : HttpRequest() {
    /**
     * Differs from the class name and matches the literal in url(), so a rename touches both
     * lines.
     */
    override val operationName: String get() = "Lista03Uppdrag03"
    override fun url(): String = MasConfig.pcBankUrl("Lista03Uppdrag03")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            ListForeignAttestPaymentsReqDataJsonAdapter(moshi).toJson(writer, reqData)

    /**
     * reqData is logged only as a hash code. client is printed as is.
     */
    override fun toString(): String {
        return "{ data: ${reqData.hashCode()}, client: $client }"
    }
}
