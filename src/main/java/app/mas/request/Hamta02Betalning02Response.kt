/*
 * Collects the Hamta02Betalning02 result: readHeaders copies three headers into inherited status
 * fields and parseBody decodes the JSON body into data, while toString shows hash codes for
 * objects.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta02Betalning02RspD
import se.sollenia.model.mas.api.Hamta02Betalning02RspDJsonAdapter

open class Hamta02Betalning02Response(
    val client: Int,
    val task: SebBuntTask) : SebStatusResponse() {

    var data: Hamta02Betalning02RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, task: ${task.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Hamta02Betalning02RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * Each header is read by name, and when it is present only its first value is kept; an absent
     * header leaves the field as it was. For example, two Requestid values a and b set requestId
     * to a.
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
