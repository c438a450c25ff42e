/*
 * Holds the reply to a Utfor11Buntftg01 call, together with the retries count and client number it
 * was built with. parseBody fills responseData from the JSON body via the generated Moshi adapter.
 * readHeaders copies three response headers into the status fields of SebStatusResponse.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Utfor11Buntftg01RspD
import se.sollenia.model.mas.api.Utfor11Buntftg01RspDJsonAdapter

/**
 * retries and client are stored as given, and within this class only toString reads them.
 */
open class Utfor11Buntftg01Response(val retries: Int,
                               val client: Int) : SebStatusResponse() {
    var responseData: Utfor11Buntftg01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Utfor11Buntftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Each header is handled on its own. A missing header keeps the old field value, and a
     * repeated header contributes only its first value.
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

    /**
     * responseData and error are reduced to hash codes; the numeric fields are printed directly.
     */
    override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, retries: $retries, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
