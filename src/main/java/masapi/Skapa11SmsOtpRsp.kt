package masapi

import app.mas.request.SebStatusResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.adapter.response.data.Skapa11SmsOtpRspD
import se.sollenia.model.mas.adapter.response.data.Skapa11SmsOtpRspDJsonAdapter

/** The answer to a [Skapa11SmsOtpRequest], with the SEB status headers. */
open class Skapa11SmsOtpRsp(val client: Int) : SebStatusResponse() {
    internal var response: Skapa11SmsOtpRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = Skapa11SmsOtpRspDJsonAdapter(moshi).fromJson(reader)
    }

    /** Only the first value of each header is used; a missing header leaves the field as it was. */
    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").firstOrNull()?.let { status = it }
        response.headers("SEBStatusMessage").firstOrNull()?.let { statusMessage = it }
        response.headers("Requestid").firstOrNull()?.let { requestId = it }
    }

    final override fun toString() =
        "{ data: ${response?.hashCode()}, client: $client, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
}
