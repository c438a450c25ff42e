/*
 * Gathers the reply to the Utfor11Bunt01 call: readHeaders fills status, statusMessage and
 * requestId from response headers, and parseBody decodes the body into data. retries and clientId
 * are fixed when the object is built and are echoed by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Bunt01RspD
import se.sollenia.model.mas.api.Utfor11Bunt01RspDJsonAdapter

open class ExecutePaymentResponse(val retries: Int, val clientId: Int) : SebStatusResponse() {

    var data: Utfor11Bunt01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Utfor11Bunt01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header is looked up by name and only its first value is copied; a missing header leaves
     * the inherited field untouched.
     */
    override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let {
            if (it.isNotEmpty()) {
                status = it[0]
            }
        }
        response.headers("SEBStatusMessage").let {
            if (it.isNotEmpty()) {
                statusMessage = it[0]
            }
        }
        response.headers("Requestid").let {
            if (it.isNotEmpty()) {
                requestId = it[0]
            }
        }
    }

    override fun toString() =
        "{ data: ${data?.hashCode()}, retries: $retries, client: $clientId, " +
            "statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, " +
            "error: ${error?.hashCode()} }"
}
