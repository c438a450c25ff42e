/*
 * Sends ProlongSessionReqD as a JSON body to the MasConfig.pcBankUrl address for operation
 * Prolong11Session01. That operation name, not the class name, is what reaches the URL helper.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ProlongSessionReqD
import se.sollenia.model.mas.api.ProlongSessionReqDJsonAdapter

class ProlongSessionRequest(val data: ProlongSessionReqD) : HttpRequest() {

    override fun hasBody() = true

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Prolong11Session01"

    /**
     * Always 0 and used only in toString.
     */
    val client = 0

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        ProlongSessionReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
