/*
 * Holds the parsed reply to one call: the JSON body is decoded into data, and three response
 * headers fill the inherited status, statusMessage and requestId fields. The base class decides
 * when parseBody and readHeaders run. Both are final, so subclasses keep this filling logic.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.CheckBgRspData
import se.sollenia.model.mas.api.CheckBgRspDataJsonAdapter

open class CheckBgResponse(
    val client: Int,
) : SebStatusResponse() {
    var data: CheckBgRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        // The adapter's result type is nullable, so data can stay null after parsing.
        data = CheckBgRspDataJsonAdapter(moshi).fromJson(reader)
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
     * Prints data and error only as hash codes, so their contents do not appear in the string.
     */
    final override fun toString(): String =
        "{ data: ${data?.hashCode()}, client: ${client}, statusCode: ${status}, " +
                "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
                "error: ${error?.hashCode()} }"
}
