/*
 * Carries the Kolla_NyMottagare01 reply. Unlike the nullable data of the other responses, its data
 * must be non-null once parsing succeeds. Headers fill the inherited status, message and request
 * id.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla_NyMottagare01RspD
import se.sollenia.model.mas.api.Kolla_NyMottagare01RspDJsonAdapter

open class KollaNyMottagare01Response(
    val client: Int) : SebStatusResponse() {

    /**
     * Because data is lateinit, reading it throws until parseBody has assigned it. toString checks
     * whether it has been assigned first.
     */
    lateinit var data: Kolla_NyMottagare01RspD

    final override fun toString(): String {
        return "{ data: ${if (this::data.isInitialized) data.hashCode() else null}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }

    final override fun parseBody(moshi: Moshi, r: JsonReader) {
        // The !! turns a null adapter result into a NullPointerException, so data is never left
        // holding null.
        data = Kolla_NyMottagare01RspDJsonAdapter(moshi).fromJson(r)!!
    }

    /**
     * Only the first value of each named header is used; headers that are absent change nothing.
     */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus")
            .takeIf { it.isNotEmpty() }
            ?.run {
                status = this[0]
            }
        response.headers("SEBStatusMessage")
            .takeIf { it.isNotEmpty() }
            ?.run {
                statusMessage = this[0]
            }
        response.headers("Requestid")
            .takeIf { it.isNotEmpty() }
            ?.run {
                requestId = this[0]
            }
    }
}
