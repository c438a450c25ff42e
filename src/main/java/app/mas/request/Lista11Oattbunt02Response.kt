/*
 * Decodes the Lista11Oattbunt02 reply into data and copies three status headers into inherited
 * fields. Both methods are final, so subclasses of this open class cannot alter them.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista11Oattbunt02RspD
import se.sollenia.model.mas.api.Lista11Oattbunt02RspDJsonAdapter

open class Lista11Oattbunt02Response(
    val client: Int) : SebStatusResponse() {

    var data: Lista11Oattbunt02RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * A new adapter is created for each call, and the result overwrites data.
     */
    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Lista11Oattbunt02RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * For each header name only the first value counts, and a missing header leaves its field
     * unchanged.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus")
            .takeIf { it.isNotEmpty() }
            ?.run {
                status = this[0]
            }
        response.headers("SEBStatusMessage")
            .takeIf { it.isNotEmpty() }
            ?.run {
                statusMessage = this[0]
            }
        response.headers("Requestid")
            .takeIf { it.isNotEmpty() }
            ?.run {
                requestId = this[0]
            }
    }
}
