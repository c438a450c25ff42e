/*
 * Carries the reply to the file-info call together with the MasFile it concerns. readHeaders
 * copies the three status headers, parseBody decodes the body into data, and file and clientId are
 * kept for callers and for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.api.Hamta11Filinfo01RspD
import se.sollenia.model.mas.api.Hamta11Filinfo01RspDJsonAdapter

open class FetchFileInfoResponse(val file: MasFile, val clientId: Int) : SebStatusResponse() {

    var data: Hamta11Filinfo01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Hamta11Filinfo01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Takes only the first value of SEBStatus, SEBStatusMessage and Requestid. When a header is
     * absent, the matching field keeps whatever value it already had, so the result does not
     * depend on whether parseBody ran first.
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

    override fun toString() =
        "{ data: ${data?.hashCode()}, file: ${file.hashCode()}, client: $clientId, " +
            "statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, " +
            "error: ${error?.hashCode()} }"
}
