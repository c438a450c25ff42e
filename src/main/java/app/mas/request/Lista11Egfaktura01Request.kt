/*
 * Builds a Lista11Egfaktura01 call: the address is MasConfig.pcBankUrl for operationName, and the
 * body is data encoded by its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista11Egfaktura01ReqD
import se.sollenia.model.mas.api.Lista11Egfaktura01ReqDJsonAdapter

class Lista11Egfaktura01Request(
    val data: Lista11Egfaktura01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Lista11Egfaktura01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Lista11Egfaktura01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * data appears only as a hash code; client is neither sent in the URL nor written to the body.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
