/*
 * Builds an authenticated request for the operation named by operationName. Its endpoint comes
 * from MasConfig.pcBankUrl, and its JSON body is data, written by its generated adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CheckBgReqData
import se.sollenia.model.mas.api.CheckBgReqDataJsonAdapter

class BankGiroCheckRequest(val data: CheckBgReqData, val clientId: Int) : HttpRequest() {

    override fun requiresAuth() = true
    override val operationName: String get() = "Hamta01BG_nummer01"
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        CheckBgReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Logs only the hash code of data, not its fields, next to the client id.
     */
    override fun toString() = "{ data: ${data.hashCode()}, client: $clientId }"
}
