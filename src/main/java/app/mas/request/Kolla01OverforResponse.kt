/*
 * Holds the reply to a transfer check. parseBody decodes CreateTransferRspData into responseData,
 * and readHeaders fills status, statusMessage and requestId from response headers. Both write into
 * the same object, so toString shows decoded data together with the header values.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.CreateTransferRspData
import se.sollenia.model.mas.api.CreateTransferRspDataJsonAdapter

open class Kolla01OverforResponse(val client: Int) : SebStatusResponse() {
    var responseData: CreateTransferRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = CreateTransferRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Takes the first value of each header only if the header exists. A missing header keeps
     * whatever the inherited field already held.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }

    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
