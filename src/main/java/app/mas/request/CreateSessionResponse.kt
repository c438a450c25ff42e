/*
 * Holds the reply to the session-creation call. parseBody decodes the JSON body into responseData
 * with the generated Moshi adapter, and readHeaders copies the status, status message and request
 * id headers into fields inherited from SebStatusResponse. responseData stays null until parseBody
 * runs. client is stored as given and is read here only by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.CreateSessionRspData
import se.sollenia.model.mas.api.CreateSessionRspDataJsonAdapter

open class CreateSessionResponse(val client: Int) : SebStatusResponse() {
    var responseData: CreateSessionRspData? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = CreateSessionRspDataJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header is checked on its own. A missing header leaves its inherited field unchanged,
     * and if a header repeats, only its first value is kept.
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
