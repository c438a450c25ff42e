/*
 * Describes one authenticated call. The operation name and the URL come from the same literal,
 * with the URL built by MasConfig.pcBankUrl, and writeBody serialises data with its generated
 * adapter. client is carried along and shown in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.GetPreferredAccountReqData
import se.sollenia.model.mas.api.GetPreferredAccountReqDataJsonAdapter

class GetCorporatePreferredAccountRequest(
    val data: GetPreferredAccountReqData,
    val client: Int,
) : HttpRequest() {

    /**
     * The run block's result is the literal itself. Keep it identical to the name used in url()
     * below.
     */
    override val operationName: String get() = MasConfig.customerType.run { "Hamta01Forv_kontoftg01" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Hamta01Forv_kontoftg01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        // Writes data as the whole request body. The writer is supplied by the caller.
        GetPreferredAccountReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String = "{ data: ${data.hashCode()}, client: ${client} }"
}
