/*
 * Holds the decoded reply of a bundle execution call. A generated Moshi adapter reads the JSON
 * body into data, and the status, message and request id come from response headers into fields
 * inherited from SebStatusResponse. retries and clientId are used only by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01RspDJsonAdapter

open class BundleExecutionResponse(val retries: Int, val clientId: Int) : SebStatusResponse() {
    var data: Utfor11Buntattisofilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Utfor11Buntattisofilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun readHeaders(response: Response) {
        // headers() returns every value sent under a name and only the first is kept; if the
        // header is missing, the inherited field stays as it was.
        response.headers("SEBStatus").let { if (it.isNotEmpty()) status = it[0] }
        response.headers("SEBStatusMessage").let { if (it.isNotEmpty()) statusMessage = it[0] }
        response.headers("Requestid").let { if (it.isNotEmpty()) requestId = it[0] }
    }

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, retries: $retries, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
