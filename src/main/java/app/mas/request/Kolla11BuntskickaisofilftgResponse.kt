/*
 * Holds the reply to the Kolla11Buntskickaisofilftg01 check: the JSON body is decoded into data,
 * and status, message and request id are taken from headers. toString prints hash codes for data
 * and error.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01RspDJsonAdapter

open class Kolla11BuntskickaisofilftgResponse(
    val client: Int) : SebStatusResponse() {

    var data: Kolla11Buntskickaisofilftg01RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Builds a fresh adapter from the given Moshi on every call and replaces any earlier data.
     */
    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Kolla11Buntskickaisofilftg01RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * Missing headers are skipped, so the status fields keep any value they held before.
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
