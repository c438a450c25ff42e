/*
 * Collects a reply into data and the inherited status fields. parseBody runs the generated Moshi
 * adapter over the body, and readHeaders copies the first SEBStatus, SEBStatusMessage and
 * Requestid values.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01RspDJsonAdapter

open class Kolla11Response(
    val client: Int
) : SebStatusResponse() {
    /**
     * Null until parseBody runs, and printed by hash code in toString.
     */
    var data: Kolla11Buntattisofilftg01RspD? = null
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Kolla11Buntattisofilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }
    /**
     * A header that is not present leaves its field with whatever it already held.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").run {
            if (isNotEmpty()) status = this[0]
        }
        response.headers("SEBStatusMessage").run {
            if (isNotEmpty()) statusMessage = this[0]
        }
        response.headers("Requestid").run {
            if (isNotEmpty()) requestId = this[0]
        }
    }
    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
