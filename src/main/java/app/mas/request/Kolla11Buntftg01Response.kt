/*
 * Receives the Kolla11Buntftg01 reply. parseBody decodes the JSON body into response with the
 * generated Moshi adapter, and readHeaders lifts the status, status message and request id from
 * the HTTP headers into fields inherited from SebStatusResponse. response stays null until
 * parseBody runs.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Buntftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntftg01RspDJsonAdapter

open class Kolla11Buntftg01Response(
    val client: Int
) : SebStatusResponse() {

    var response: Kolla11Buntftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Kolla11Buntftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Reads the first value of SEBStatus, SEBStatusMessage and Requestid in turn; any missing
     * header leaves its field as it was.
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
