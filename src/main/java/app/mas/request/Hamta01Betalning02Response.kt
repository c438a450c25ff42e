/*
 * Holds the reply to a Hamta01Betalning02 call along with the client number and SebBuntTask it was
 * created with. parseBody fills responseData from the JSON body through the generated Moshi
 * adapter, so responseData is null until then. readHeaders copies three response headers into the
 * status fields that SebStatusResponse keeps.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Betalning02RspD
import se.sollenia.model.mas.api.Hamta01Betalning02RspDJsonAdapter

open class Hamta01Betalning02Response(val client: Int,
                                 val task: SebBuntTask) : SebStatusResponse() {
    var responseData: Hamta01Betalning02RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Hamta01Betalning02RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * An absent header leaves its field as it was. For a repeated header, only the first value is
     * used.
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
     * task, responseData and error appear only as hash codes, so their contents never reach the
     * log text.
     */
    override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, task: ${task.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
