/*
 * Holds the reply to an OAuth grant. parseBody decodes the JSON body into responseData with the
 * generated Moshi adapter, and readHeaders copies the status, status message and request id
 * headers into inherited fields. It takes no constructor arguments and carries no client number.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas2.api.OAuthGrantRspData
import se.sollenia.model.mas2.api.OAuthGrantRspDataJsonAdapter

open class OAuthGrantResponse() : SebStatusResponse() {
    @JvmField
    var responseData: OAuthGrantRspData? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = OAuthGrantRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * A missing header leaves its field unchanged. For a repeated header, only the first value is
     * kept.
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
        return "{ data: ${responseData?.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
