/*
 * Sends data as a JSON body to endpoint Hamta01Forv_konto01 and requires authentication. path()
 * and url() repeat that name, so both must change together. client goes into neither the URL nor
 * the body; it is kept on the object and shown by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.GetPreferredAccountReqData
import se.sollenia.model.mas.api.GetPreferredAccountReqDataJsonAdapter

class GetPreferredAccountRequest(
    private val data: GetPreferredAccountReqData,
    val client: Int
) : HttpRequest() {
    override fun requiresAuth() = true

    override fun path(): String =
         "Hamta01Forv_konto01"
    override fun url(): String =
         MasConfig.pcBankUrl("Hamta01Forv_konto01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        GetPreferredAccountReqDataJsonAdapter(moshi).toJson(writer, data)

    override fun toString() = "{ data: ${data.hashCode()}, client: $client }"
}
