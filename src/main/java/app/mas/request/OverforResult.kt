package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Overfor02RspD
import se.sollenia.model.mas.api.Hamta01Overfor02RspDJsonAdapter

/**
 * Response for "Hamta01Overfor02", the answer to a [Hamta01Overfor02Request]: the details of a transfer in the bunt. client and
 * task come from the request, so the answer finds its way back to the task it was asked for.
 */
open class OverforResult(val client: Int, val task: SebBuntTask) : SebStatusResponse() {

    var data: Hamta01Overfor02RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Hamta01Overfor02RspDJsonAdapter(moshi).fromJson(reader)
    }

    /** Only the first value of each header is used; a missing header leaves the earlier value. */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${data?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
