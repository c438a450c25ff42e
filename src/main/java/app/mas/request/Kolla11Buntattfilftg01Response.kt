package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01RspDJsonAdapter

/**
 * Response for "Kolla11Buntattfilftg01", the answer to a [AttestFilesRequest]: the check of the payment files signed in attest, with the
 * authentication the signing asks for.
 */
open class Kolla11Buntattfilftg01Response(val client: Int) : SebStatusResponse() {

    var data: Kolla11Buntattfilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Kolla11Buntattfilftg01RspDJsonAdapter(moshi).fromJson(reader)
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
