/*
 * Describes the Aktivera01Session01 call: url() resolves that name through MasConfig.pcBankUrl,
 * and writeBody writes reqData as the JSON body with its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CreateSessionReqData
import se.sollenia.model.mas.api.CreateSessionReqDataJsonAdapter

class CreateSessionRequest(val reqData: CreateSessionReqData) : HttpRequest() {
    /**
     * Fixed at 0. Within this class it is read only by toString.
     */
    val client = 0
    override val operationName: String get() = "Aktivera01Session01"
    override fun url(): String = MasConfig.pcBankUrl("Aktivera01Session01")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            CreateSessionReqDataJsonAdapter(moshi).toJson(writer, reqData)

    /**
     * Only the hash code of reqData is printed, so the log line shows none of its field values.
     */
    override fun toString(): String {
        return "{ data: ${reqData.hashCode()}, client: $client }"
    }
}
