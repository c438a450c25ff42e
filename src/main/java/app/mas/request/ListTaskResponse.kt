/*
 * Reads a reply: the JSON body goes into data through the generated adapter, and the first
 * SEBStatus, SEBStatusMessage and Requestid header values go into inherited fields. Both hooks are
 * final, so subclasses of this open class cannot change how it parses.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista01Uppdrag01RspD
import se.sollenia.model.mas.api.Lista01Uppdrag01RspDJsonAdapter

open class ListTaskResponse(
    val client: Int
) : SebStatusResponse() {
    var data: Lista01Uppdrag01RspD? = null
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Lista01Uppdrag01RspDJsonAdapter(moshi).fromJson(reader)
    }
    /**
     * OkHttp returns an empty list for an absent header, and the isNotEmpty checks turn that into
     * no change.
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
