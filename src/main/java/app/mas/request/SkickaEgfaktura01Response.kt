/*
 * Holds the reply to a SkickaEgfaktura01 call. parseBody decodes the JSON body into responseData
 * through the generated Moshi adapter, so responseData stays null before that. readHeaders moves
 * the status, status message and request id headers into fields inherited from SebStatusResponse.
 * client is kept only for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.SkickaEgfaktura01RspD
import se.sollenia.model.mas.api.SkickaEgfaktura01RspDJsonAdapter

open class SkickaEgfaktura01Response(val client: Int) : SebStatusResponse() {
    var responseData: SkickaEgfaktura01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = SkickaEgfaktura01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * An absent header leaves the inherited field as it was. If a header repeats, only its first
     * value is taken.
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
