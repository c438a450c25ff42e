/*
 * Holds the reply to the mobile-number call: readHeaders stores status headers in inherited
 * fields, and parseBody stores the JSON body in data.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.response.data.Hamta11Mobilnummer01RspD
import se.sollenia.model.mas.adapter.response.data.Hamta11Mobilnummer01RspDJsonAdapter

open class FetchMobileNumberResponse(val clientId: Int) : SebStatusResponse() {

    /**
     * Marked internal, so only code in the same module can read the decoded reply. It is null
     * until parseBody sets it, or when the body is a JSON null.
     */
    internal var data: Hamta11Mobilnummer01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Hamta11Mobilnummer01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Keeps the first value of each named header; a header that is absent leaves its field
     * unchanged.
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

    override fun toString() = "{ data: ${data?.hashCode()}, client: $clientId, statusCode: $status, " +
        "statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
