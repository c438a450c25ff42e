package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01RspD
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01RspDJsonAdapter

/**
 * Response for "Kolla11Buntskickafilftg01", the answer to a [Kolla11Buntskickafilftg01Request]: the check of the payment files sent for the bank to carry out, with the
 * authentication the signing asks for.
 */
open class Kolla11Buntskickafilftg01Response(val client: Int) : SebStatusResponse() {

    var response: Kolla11Buntskickafilftg01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Kolla11Buntskickafilftg01RspDJsonAdapter(moshi).fromJson(reader)
    }

    /** Only the first value of each header is used; a missing header leaves the earlier value. */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${response?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
