package masapi

import app.mas.request.SebStatusResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista01Banker01RspD
import se.sollenia.model.mas.api.Lista01Banker01RspDJsonAdapter

/** The bank list, the answer to a [Lista01Banker01Request], with the SEB status headers. */
open class Lista01Banker01Rsp : SebStatusResponse() {
    var response: Lista01Banker01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Lista01Banker01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /** Only the first value of each header is used; a missing header leaves the field as it was. */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${response?.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
