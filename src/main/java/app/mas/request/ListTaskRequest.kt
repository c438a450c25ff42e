/*
 * Sends data as an authenticated JSON body to endpoint Lista01Uppdrag01. path() and url() each
 * spell out that name, so both must change together.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista01Uppdrag01ReqD
import se.sollenia.model.mas.api.Lista01Uppdrag01ReqDJsonAdapter

class ListTaskRequest(
    private val data: Lista01Uppdrag01ReqD,
    val client: Int
) : HttpRequest() {
    override fun requiresAuth() = true

    override fun path(): String =
         "Lista01Uppdrag01"
    override fun url(): String =
         MasConfig.pcBankUrl("Lista01Uppdrag01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        Lista01Uppdrag01ReqDJsonAdapter(moshi).toJson(writer, data)

    /**
     * client is shown in full, but data only by hash code.
     */
    override fun toString() = "{ data: ${data.hashCode()}, client: $client }"
}
