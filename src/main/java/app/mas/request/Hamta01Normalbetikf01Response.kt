/*
 * Decodes a Hamta01Normalbetikf01 reply and carries the client number and a SebBuntTask with it.
 * parseBody fills response through the generated Moshi adapter, and readHeaders copies the
 * SEBStatus, SEBStatusMessage and Requestid headers into the inherited status fields. response
 * stays null until parseBody runs.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Normalbetikf01RspD
import se.sollenia.model.mas.api.Hamta01Normalbetikf01RspDJsonAdapter

open class Hamta01Normalbetikf01Response(
    val client: Int,
    val task: SebBuntTask
) : SebStatusResponse() {

    var response: Hamta01Normalbetikf01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Hamta01Normalbetikf01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is taken, and OkHttp matches header names
     * case-insensitively; a missing header leaves its field unchanged.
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
        "{ data: ${response?.hashCode()}, client: $client, task: ${task.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
