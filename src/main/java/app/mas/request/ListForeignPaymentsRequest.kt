/*
 * Describes a request whose body is ListForeignPaymentsReqData, serialized through its generated
 * Moshi adapter. Its endpoint is built by pcBankUrl, and the client number is kept for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ListForeignPaymentsReqData
import se.sollenia.model.mas.api.ListForeignPaymentsReqDataJsonAdapter

class ListForeignPaymentsRequest(val data: ListForeignPaymentsReqData, val client: Int) :
    HttpRequest() {
    /**
     * The servlet is Lista04Uppdrag03 despite the class name; operationName and url must match.
     */
    override val operationName: String get() = "Lista04Uppdrag03"

    override fun url(): String = MasConfig.pcBankUrl("Lista04Uppdrag03")

    /**
     * True, matching the other pcBank requests in this package.
     */
    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        ListForeignPaymentsReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only the data's hash code is printed, not its fields.
     */
    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $client }"
    }
}
