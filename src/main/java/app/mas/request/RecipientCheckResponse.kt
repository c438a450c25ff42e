/*
 * Holds the reply to the recipient-check call: readHeaders fills status, statusMessage and
 * requestId from headers, and parseBody decodes the body into data. The two steps write separate
 * fields, so they can run in either order.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla_NyMottagare02RspD
import se.sollenia.model.mas.api.Kolla_NyMottagare02RspDJsonAdapter

open class RecipientCheckResponse(val clientId: Int) : SebStatusResponse() {

    var data: Kolla_NyMottagare02RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Kolla_NyMottagare02RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * For each header, OkHttp yields all of its values and only index 0 is copied; an empty list
     * skips the assignment and keeps the field as it was.
     */
    override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let {
            if (it.isNotEmpty()) {
                status = it[0]
            }
        }
        response.headers("SEBStatusMessage").let {
            if (it.isNotEmpty()) {
                statusMessage = it[0]
            }
        }
        response.headers("Requestid").let {
            if (it.isNotEmpty()) {
                requestId = it[0]
            }
        }
    }

    override fun toString() =
        "{ data: ${data?.hashCode()}, client: $clientId, " +
            "statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, " +
            "error: ${error?.hashCode()} }"
}
