package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.Lista01Banker01RspD

/**
 * The answer to Lista01Banker01, the list of banks; response is null until the body has been read.
 */
open class MasSignal : SebStatusResponse() {
    var response: Lista01Banker01RspD? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = moshi.adapter(Lista01Banker01RspD::class.java).fromJson(reader)
    }

    /** Each header sets its field from its first value; a missing header changes nothing. */
    override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }
}
