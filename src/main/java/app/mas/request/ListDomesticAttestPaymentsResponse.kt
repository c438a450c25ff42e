/*
 * Holds the parsed answer to the domestic attest-payments list call. It follows the same pattern
 * as the other SebStatusResponse subclasses: parseBody fills data through the generated adapter,
 * and readHeaders copies three headers into inherited fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsRspData
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsRspDataJsonAdapter

open class ListDomesticAttestPaymentsResponse(
    val client: Int
) : SebStatusResponse() {

    var data: ListDomesticAttestPaymentsRspData? = null

    /**
     * A new adapter is made for each parse. Final, so the data type can't be swapped in a
     * subclass.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = ListDomesticAttestPaymentsRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Takes the first value of each header. Absent headers leave status, statusMessage and
     * requestId untouched rather than clearing them.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    /**
     * Hash codes stand in for data and error, so the list contents are not written into the
     * string.
     */
    final override fun toString(): String {
        return "{ " +
                "data: ${data?.hashCode()}, " +
                "client: $client, " +
                "statusCode: $status, " +
                "statusMessage: $statusMessage, " +
                "requestId: $requestId, " +
                "error: ${error?.hashCode()} " +
                "}"
    }

}
