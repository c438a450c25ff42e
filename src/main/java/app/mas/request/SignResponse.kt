/*
 * Decodes a signing reply: the body goes into data through a generated Moshi adapter, and the
 * three status headers fill the fields inherited from SebStatusResponse.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Skapa11Signera01RspD
import se.sollenia.model.mas.api.Skapa11Signera01RspDJsonAdapter

/**
 * Takes no constructor arguments, so unlike the other responses it carries no client id.
 */
open class SignResponse : SebStatusResponse() {
    var data: Skapa11Signera01RspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Skapa11Signera01RspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let { if (it.isNotEmpty()) status = it[0] }
        response.headers("SEBStatusMessage").let { if (it.isNotEmpty()) statusMessage = it[0] }
        // The first value of each header wins, and a missing header changes nothing.
        response.headers("Requestid").let { if (it.isNotEmpty()) requestId = it[0] }
    }

    final override fun toString(): String {
        return "{ data: ${data?.hashCode()}, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
