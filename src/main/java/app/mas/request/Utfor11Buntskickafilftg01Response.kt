/*
 * Holds the reply to a Utfor11Buntskickafilftg01 call. The retries and client values given at
 * construction are carried with the reply. parseBody decodes the JSON body into responseData, and
 * readHeaders fills the inherited status fields from three headers.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01RspDJsonAdapter

open class Utfor11Buntskickafilftg01Response(val retries: Int, val client: Int) :
    SebStatusResponse() {
    var responseData: Utfor11Buntskickafilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Utfor11Buntskickafilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Prints retries and client as plain numbers, but only hash codes for responseData and error.
     */
    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, retries: $retries, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Uses the first value of each present header. An absent header leaves its field as it was.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }
}
