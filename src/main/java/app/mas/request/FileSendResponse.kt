package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01RspD
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01RspDJsonAdapter

/**
 * Response for "Lista11Filerattskickaftg01", the files waiting to be sent, the answer to a
 * [Lista11Filerattskickaftg01Request].
 */
open class FileSendResponse(
    val client: Int
) : SebStatusResponse() {

    var data: Lista11Filerattskickaftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Lista11Filerattskickaftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is used; a missing header leaves the earlier value.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
