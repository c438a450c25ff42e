/*
 * Holds the reply to one Hamta01Eurobetalning call. parseBody fills responseData from the JSON
 * body through the generated Moshi adapter. readHeaders copies three status headers into fields
 * inherited from SebStatusResponse. The client number and task given at construction travel with
 * the reply and appear in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Eurobetalning01RspD
import se.sollenia.model.mas.api.Hamta01Eurobetalning01RspDJsonAdapter

open class Hamta01EurobetalningResponse(val client: Int, val task: SebBuntTask) :
    SebStatusResponse() {
    var responseData: Hamta01Eurobetalning01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = Hamta01Eurobetalning01RspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, client: $client, task: ${task.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    /**
     * Each header is read only when present, using its first value. An absent header leaves the
     * inherited field unchanged. OkHttp matches header names case-insensitively.
     */
    final override fun readHeaders(response: Response) {
        with(response) {
            headers("SEBStatus").takeIf { it.isNotEmpty() }?.get(0)?.let { status = it }
            headers("SEBStatusMessage").takeIf { it.isNotEmpty() }?.get(0)?.let { statusMessage = it }
            headers("Requestid").takeIf { it.isNotEmpty() }?.get(0)?.let { requestId = it }
        }
    }
}
