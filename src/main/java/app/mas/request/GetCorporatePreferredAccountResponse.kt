/*
 * Receives the reply for the preferred-account call. The JSON body is decoded into data, and the
 * status headers are copied into inherited fields. The base class drives when parseBody and
 * readHeaders are called; both are final here.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.GetPreferredAccountRspData
import se.sollenia.model.mas.api.GetPreferredAccountRspDataJsonAdapter

open class GetCorporatePreferredAccountResponse(
    val client: Int,
) : SebStatusResponse() {
    /**
     * Stays null until parseBody runs, and also stays null if the adapter yields null.
     */
    var data: GetPreferredAccountRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = GetPreferredAccountRspDataJsonAdapter(moshi).fromJson(reader)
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
     * Uses hash codes for data and error, so their contents are not printed. A field that is still
     * null prints as "null".
     */
    final override fun toString(): String = "{ data: ${data?.hashCode()}, client: ${client}, statusCode: ${status}, " +
            "statusMessage: ${statusMessage}, requestId: ${requestId}, " +
            "error: ${error?.hashCode()} }"
}
