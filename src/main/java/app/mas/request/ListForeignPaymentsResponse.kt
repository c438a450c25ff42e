package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.ListForeignPaymentsRspData
import se.sollenia.model.mas.api.ListForeignPaymentsRspDataJsonAdapter

/**
 * Response for "Lista04Uppdrag03", the answer to a [ListForeignPaymentsRequest]: the company's
 * foreign and SEPA payments waiting in the bunt.
 */
open class ListForeignPaymentsResponse(val client: Int) : SebStatusResponse() {

    var responseData: ListForeignPaymentsRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = ListForeignPaymentsRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /** Only the first value of each header is used; a missing header leaves the earlier value. */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${responseData?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
