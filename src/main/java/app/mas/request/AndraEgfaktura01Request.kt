/*
 * Sends an AndraEgfaktura01 call with a JSON body. The URL comes from MasConfig.pcBankUrl keyed by
 * operationName, and writeBody serializes data with its generated Moshi adapter. client is carried
 * alongside but goes into neither the URL nor the body.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.AndraEgfaktura01ReqD
import se.sollenia.model.mas.api.AndraEgfaktura01ReqDJsonAdapter

class AndraEgfaktura01Request(
    val data: AndraEgfaktura01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "AndraEgfaktura01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        AndraEgfaktura01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Prints data only as a hash code, so payload field values never appear in the string.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
