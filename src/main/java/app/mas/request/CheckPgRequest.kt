/*
 * Describes one authenticated call. It supplies an operation name, a URL that MasConfig.pcBankUrl
 * builds from that same name, and a body that the generated Moshi adapter writes from data.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CheckPgReqData
import se.sollenia.model.mas.api.CheckPgReqDataJsonAdapter

class CheckPgRequest(val data: CheckPgReqData, val client:Int) : HttpRequest(){
    /**
     * A getter, so the run block runs on each access and returns the literal. The literal must
     * match the name passed to pcBankUrl in url().
     */
    override val operationName: String get() = MasConfig.customerType.run { "Hamta01VerPG01" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Hamta01VerPG01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        CheckPgReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Shows only data's hash code, not its fields, next to client.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client }"
}
