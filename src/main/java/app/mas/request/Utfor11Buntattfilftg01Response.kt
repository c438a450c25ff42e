/*
 * Receives the Utfor11Buntattfilftg01 reply. The JSON body is decoded into data, and three headers
 * are copied into inherited fields. retries and client are passed in at construction and shown in
 * toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01RspDJsonAdapter

open class Utfor11Buntattfilftg01Response(
    val retries: Int,
    val client: Int,
) : SebStatusResponse() {
    /**
     * Null until parseBody runs, and still null if the adapter returns null.
     */
    var data: Utfor11Buntattfilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Utfor11Buntattfilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun readHeaders(response: Response) {
        // If SEBStatus is sent twice, only the first value is stored. If it is absent, status is
        // not touched.
        response.headers("SEBStatus")
            .takeIf(List<String>::isNotEmpty)?.let { values -> status = values[0] }
        response.headers("SEBStatusMessage")
            .takeIf(List<String>::isNotEmpty)?.let { values -> statusMessage = values[0] }
        response.headers("Requestid")
            .takeIf(List<String>::isNotEmpty)?.let { values -> requestId = values[0] }
    }

    /**
     * data and error are shown by hash code only; a null field prints as "null".
     */
    final override fun toString(): String = "{ data: ${data?.hashCode()}, retries: $retries, client: ${client}, statusCode: ${status}, " +
            "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
            "error: ${error?.hashCode()} }"
}
