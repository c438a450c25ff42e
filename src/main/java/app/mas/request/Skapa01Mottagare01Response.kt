/*
 * Collects the reply to the Skapa01Mottagare01 call: parseBody decodes the JSON body into data,
 * and readHeaders takes the first value of the SEBStatus, SEBStatusMessage and Requestid headers
 * into the fields inherited from SebStatusResponse. A field is left unchanged when its header is
 * absent.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response

import se.sollenia.model.mas.api.Skapa01Mottagare01RspD
import se.sollenia.model.mas.api.Skapa01Mottagare01RspDJsonAdapter

open class Skapa01Mottagare01Response(val clientId: Int): SebStatusResponse() {
    /**
     * Because this is lateinit, reading data before readBody runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: Skapa01Mottagare01RspD
    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        // The !! turns a null adapter result into a NullPointerException, and data is then left
        // unset.
        data = Skapa01Mottagare01RspDJsonAdapter(moshi).fromJson(reader)!!
    }
    override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let {
            if (!it.isEmpty())
                status = it[0]
        }
        response.headers("SEBStatusMessage").let {
            if (!it.isEmpty())
                statusMessage = it[0]
        }
        response.headers("Requestid").let {
            if (!it.isEmpty())
                requestId = it[0]
        }
    }
    override fun toString(): String = "{ data: ${if (::data.isInitialized) data.hashCode() else null}, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
