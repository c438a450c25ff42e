/*
 * Holds the reply to the Hamta02Overfor02 call together with the SebBuntTask it belongs to.
 * readHeaders copies three status headers, parseBody decodes the body into data, and task and
 * clientId stay fixed once the object is built.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta02Overfor02RspD
import se.sollenia.model.mas.api.Hamta02Overfor02RspDJsonAdapter

open class TransferResponse(val clientId: Int, val task: SebBuntTask) : SebStatusResponse() {

    var data: Hamta02Overfor02RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Hamta02Overfor02RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Copies only the first value of SEBStatus, SEBStatusMessage and Requestid. A missing header
     * leaves its field untouched; for example, no Requestid header means requestId keeps its
     * inherited value.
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

    /**
     * task and data appear only as hash codes; the status fields are printed as they are.
     */
    override fun toString() =
        "{ data: ${data?.hashCode()}, client: $clientId, task: ${task.hashCode()}, " +
            "statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, " +
            "error: ${error?.hashCode()} }"
}
