/*
 * Sends a Lista11Filerattskickaftg01 call. The URL comes from MasConfig.pcBankUrl with
 * operationName, and writeBody encodes data through its generated adapter. client travels with the
 * object but is not part of the request itself.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01ReqD
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01ReqDJsonAdapter

class Lista11Filerattskickaftg01Request(
    val data: Lista11Filerattskickaftg01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Lista11Filerattskickaftg01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Lista11Filerattskickaftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Payload fields stay out of the string because only the hash code of data is printed.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
