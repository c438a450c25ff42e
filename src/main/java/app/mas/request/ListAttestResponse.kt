/*
 * Receives the Lista01Oattbunt03 reply. parseBody decodes the JSON body into data, and readHeaders
 * copies the first value of three headers into inherited status fields. Both methods are final, so
 * subclasses cannot alter how the response is filled.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ListAttestRspData
import se.sollenia.model.mas.api.ListAttestRspDataJsonAdapter

open class ListAttestResponse(
    val client: Int,
) : SebStatusResponse() {
    /**
     * Null before parseBody runs, and null afterwards if the adapter returns null.
     */
    var data: ListAttestRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = ListAttestRspDataJsonAdapter(moshi).fromJson(reader)
    }

    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus")
            .takeIf(List<String>::isNotEmpty)?.let { values -> status = values[0] }
        response.headers("SEBStatusMessage")
            .takeIf(List<String>::isNotEmpty)?.let { values -> statusMessage = values[0] }
        response.headers("Requestid")
            .takeIf(List<String>::isNotEmpty)?.let { values -> requestId = values[0] }
    }

    /**
     * Hash codes stand in for data and error, so their contents are not printed.
     */
    final override fun toString(): String = "{ data: ${data?.hashCode()}, client: ${client}, statusCode: ${status}, " +
            "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
            "error: ${error?.hashCode()} }"
}
