/*
 * Holds the reply to a Utfor11Buntskickaisofilftg01 call. It keeps the retries and client values
 * given at construction. parseBody decodes the body into responseData, and readHeaders copies
 * three status headers into inherited fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01RspDJsonAdapter

open class Utfor11BuntskickaisofilftgResponse(val retries: Int, val client: Int) :
    SebStatusResponse() {
    var responseData: Utfor11Buntskickaisofilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Utfor11Buntskickaisofilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * responseData and error appear only as hash codes; the header values, retries and client
     * appear as plain text.
     */
    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, retries: $retries, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Each header is taken by its first value and assigned only if present, so missing headers
     * keep earlier values.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }
}
