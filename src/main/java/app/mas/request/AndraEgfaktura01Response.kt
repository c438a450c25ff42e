/*
 * Holds the decoded AndraEgfaktura01 reply together with the status fields inherited from
 * SebStatusResponse. parseBody fills response from the JSON body through the generated adapter.
 * readHeaders separately copies the SEBStatus, SEBStatusMessage and Requestid headers into status,
 * statusMessage and requestId, and neither method depends on the other.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.AndraEgfaktura01RspD
import se.sollenia.model.mas.api.AndraEgfaktura01RspDJsonAdapter

open class AndraEgfaktura01Response(
    val client: Int
) : SebStatusResponse() {

    var response: AndraEgfaktura01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = AndraEgfaktura01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Takes only the first value of each header, matched case-insensitively by OkHttp; when a
     * header is absent, its field keeps whatever it held before.
     */
    final override fun readHeaders(response: Response) {
        val statusHeader = response.headers("SEBStatus")
        if (!statusHeader.isEmpty()) {
            status = statusHeader[0]
        }
        val statusMessageHeader = response.headers("SEBStatusMessage")
        if (!statusMessageHeader.isEmpty()) {
            statusMessage = statusMessageHeader[0]
        }
        val requestIdHeader = response.headers("Requestid")
        if (!requestIdHeader.isEmpty()) {
            requestId = requestIdHeader[0]
        }
    }

    final override fun toString() =
        "{ data: ${response?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
