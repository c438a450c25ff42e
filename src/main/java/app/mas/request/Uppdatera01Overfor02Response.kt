/*
 * Collects the reply to the Uppdatera01Overfor02 call: parseBody decodes the JSON body into data,
 * which stays null until then, and readHeaders copies the first SEBStatus, SEBStatusMessage and
 * Requestid header values into the inherited status fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response

import se.sollenia.model.mas.api.Uppdatera01Overfor02RspD
import se.sollenia.model.mas.api.Uppdatera01Overfor02RspDJsonAdapter

open class Uppdatera01Overfor02Response(val clientId: Int): SebStatusResponse() {
    var data: Uppdatera01Overfor02RspD? = null
    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Uppdatera01Overfor02RspDJsonAdapter(moshi).fromJson(reader)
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
    /**
     * data and error are shown only as hash codes, or as null when unset.
     */
    override fun toString(): String = "{ data: ${data?.hashCode()}, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
