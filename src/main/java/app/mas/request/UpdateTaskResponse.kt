package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.UpdateTaskRspData
import se.sollenia.model.mas.api.UpdateTaskRspDataJsonAdapter

/**
 * Response for "Uppdatera01Bunt03", the answer to an [UpdateTaskRequest] that saves a task's new state. client is the key of the
 * listener that sent the update.
 */
open class UpdateTaskResponse(val client: Int) : SebStatusResponse() {

    var data: UpdateTaskRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = UpdateTaskRspDataJsonAdapter(moshi).fromJson(reader)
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
