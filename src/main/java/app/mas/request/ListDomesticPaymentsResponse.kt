/*
 * Holds the reply to the domestic payment list request. parseBody decodes the JSON body into
 * responseData with the generated Moshi adapter, leaving it null until called. readHeaders copies
 * the status, status message and request id headers into fields kept by SebStatusResponse. client
 * is stored as given.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ListDomesticPaymentsRspData
import se.sollenia.model.mas.api.ListDomesticPaymentsRspDataJsonAdapter

open class ListDomesticPaymentsResponse(val client: Int) : SebStatusResponse() {
    var responseData: ListDomesticPaymentsRspData? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = ListDomesticPaymentsRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header is read independently. When one is absent, its field keeps its previous value;
     * when one repeats, only the first value counts.
     */
    override fun readHeaders(response: Response) {
        response.headers("SEBStatus").also { values ->
            if (values.isNotEmpty()) {
                status = values[0]
            }
        }
        response.headers("SEBStatusMessage").also { values ->
            if (values.isNotEmpty()) {
                statusMessage = values[0]
            }
        }
        response.headers("Requestid").also { values ->
            if (values.isNotEmpty()) {
                requestId = values[0]
            }
        }
    }

    override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
