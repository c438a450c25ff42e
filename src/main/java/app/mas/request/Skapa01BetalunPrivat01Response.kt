/*
 * Turns a Skapa01Betalun_privat01 reply into data and status fields: readHeaders reads the status,
 * status message and request id headers, and parseBody decodes the JSON. toString prints the
 * status values with hashes for data and error.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Skapa01Betalun_privat01RspD
import se.sollenia.model.mas.api.Skapa01Betalun_privat01RspDJsonAdapter

open class Skapa01BetalunPrivat01Response(
    val client: Int) : SebStatusResponse() {

    /**
     * Null until parseBody sets it.
     */
    var data: Skapa01Betalun_privat01RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Skapa01Betalun_privat01RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * Only a header's first value is taken; an absent header is skipped.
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
