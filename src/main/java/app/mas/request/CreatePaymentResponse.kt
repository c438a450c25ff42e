/*
 * Holds the parsed answer to the create-payment call. parseBody fills data from the JSON body
 * through the generated Moshi adapter, and readHeaders copies the status, message and request id
 * headers into fields inherited from SebStatusResponse. client is set at construction and is only
 * echoed back in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.CreatePaymentRspData
import se.sollenia.model.mas.api.CreatePaymentRspDataJsonAdapter

open class CreatePaymentResponse(
    val client: Int
) : SebStatusResponse() {

    var data: CreatePaymentRspData? = null

    /**
     * Builds a new adapter on every call, so nothing is cached between responses. Final, so
     * subclasses can't change how the body becomes data.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = CreatePaymentRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is used. A missing header leaves its field as it was, so
     * a status that never arrives keeps whatever the base class set.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    /**
     * Prints only hash codes of data and error, so payload contents stay out of logs while two
     * strings can still be compared.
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
