/*
 * Reads an Uppdatera01Betalning02 reply: readHeaders stores the status, status message and request
 * id headers in inherited fields, and parseBody sets data from the JSON body. toString summarizes
 * all of them.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Uppdatera01Betalning02RspD
import se.sollenia.model.mas.api.Uppdatera01Betalning02RspDJsonAdapter

open class Uppdatera01Betalning02Response(
    val client: Int) : SebStatusResponse() {

    /**
     * Null before parseBody assigns it.
     */
    var data: Uppdatera01Betalning02RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Uppdatera01Betalning02RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * A header missing from the response keeps its field's earlier value, and a repeated header
     * contributes only its first value.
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
