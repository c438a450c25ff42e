/*
 * Holds the reply to Init11Session01 and takes no constructor arguments. responseData is null
 * until parseBody decodes the JSON body with the generated Moshi adapter. readHeaders fills the
 * inherited status, status message and request id from the response headers.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Init11Session01RspD
import se.sollenia.model.mas.api.Init11Session01RspDJsonAdapter

open class Init11Session01Response() : SebStatusResponse() {
    var responseData: Init11Session01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Init11Session01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the first value of each header is used. A header that is absent leaves the field
     * untouched.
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
