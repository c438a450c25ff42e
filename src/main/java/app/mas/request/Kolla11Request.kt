/*
 * Sends data as an authenticated JSON body to endpoint Kolla11Buntattisofilftg01. The URL is built
 * through MasConfig.pcBankUrl with the same name that path() returns.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01ReqDJsonAdapter

class Kolla11Request(
    private val data: Kolla11Buntattisofilftg01ReqD,
    val client: Int
) : HttpRequest() {
    override fun requiresAuth() = true
    override fun path(): String =
         "Kolla11Buntattisofilftg01"
    override fun url(): String =
         MasConfig.pcBankUrl("Kolla11Buntattisofilftg01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        Kolla11Buntattisofilftg01ReqDJsonAdapter(moshi).toJson(writer, data)

    /**
     * data appears only as its hash code, while client is printed as is.
     */
    override fun toString() = "{ data: ${data.hashCode()}, client: $client }"
}
