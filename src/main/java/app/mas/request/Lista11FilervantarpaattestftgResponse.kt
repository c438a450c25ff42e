/*
 * Receives the Lista11Filervantarpaattestftg01 reply: parseBody maps the JSON body onto data and
 * readHeaders lifts status, status message and request id from the HTTP headers. toString reports
 * them, using hash codes in place of objects.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01RspD
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01RspDJsonAdapter

open class Lista11FilervantarpaattestftgResponse(
    val client: Int) : SebStatusResponse() {

    /**
     * Null before parseBody has been called.
     */
    var data: Lista11Filervantarpaattestftg01RspD? = null

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        data = Lista11Filervantarpaattestftg01RspDJsonAdapter(moshi).fromJson(r)
    }

    /**
     * takeIf yields null for an empty value list, so run is skipped and the field is untouched;
     * otherwise index 0 is the first occurrence of that header.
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
