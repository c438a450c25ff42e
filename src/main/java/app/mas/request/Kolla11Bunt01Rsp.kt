package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import se.sollenia.model.mas.api.Kolla11Bunt01RspDJsonAdapter

/**
 * Response for "Kolla11Bunt01", the answer to a [Kolla11BuntRequest]. The body is read by
 * parseBody, and status, message and request id come from headers.
 */
open class Kolla11Bunt01Rsp(
    val client: Int
) : SebStatusResponse() {

    var data: Kolla11Bunt01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Kolla11Bunt01RspDJsonAdapter(moshi).fromJson(reader)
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
