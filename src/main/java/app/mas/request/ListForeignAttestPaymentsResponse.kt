/*
 * Holds the reply listing foreign payments for attestation. parseBody stores the decoded
 * ListForeignAttestPaymentsRspData in responseData, and readHeaders copies three status headers
 * into inherited fields. The client number passed in is kept for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ListForeignAttestPaymentsRspData
import se.sollenia.model.mas.api.ListForeignAttestPaymentsRspDataJsonAdapter

open class ListForeignAttestPaymentsResponse(val client: Int) : SebStatusResponse() {
    var responseData: ListForeignAttestPaymentsRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = ListForeignAttestPaymentsRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Shows hash codes for responseData and error, while the status header values and client
     * appear as plain text.
     */
    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Each header assignment happens only when the header is present, using its first value.
     * Absent headers leave the field untouched.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }

}
