/*
 * Decodes the Lista11Egfaktura01 reply into response and keeps the server status next to it.
 * parseBody runs the generated Moshi adapter over the body, and readHeaders fills status,
 * statusMessage and requestId from SEBStatus, SEBStatusMessage and Requestid. response is null
 * until parseBody has run.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista11Egfaktura01RspD
import se.sollenia.model.mas.api.Lista11Egfaktura01RspDJsonAdapter

open class Lista11Egfaktura01Response(
    val client: Int
) : SebStatusResponse() {

    var response: Lista11Egfaktura01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Lista11Egfaktura01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header contributes only its first value; if a header is missing, the corresponding
     * field is left untouched.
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
