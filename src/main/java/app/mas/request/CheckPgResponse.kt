/*
 * Decodes a CheckPg reply: the body goes through CheckPgRspDataJsonAdapter into data, and the
 * three status headers go into inherited fields.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.mas.api.CheckPgRspData
import se.sollenia.model.mas.api.CheckPgRspDataJsonAdapter

/**
 * The overrides are final, so subclasses of this open class can add members but cannot change how
 * the body or headers are read.
 */
open class CheckPgResponse(val clientId: Int) : SebStatusResponse() {
    var data: CheckPgRspData? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = CheckPgRspDataJsonAdapter(moshi).fromJson(reader)
    }

    final override fun readHeaders(response: Response) {
        response.headers("SEBStatus").let { if (it.isNotEmpty()) status = it[0] }
        response.headers("SEBStatusMessage").let { if (it.isNotEmpty()) statusMessage = it[0] }
        response.headers("Requestid").let { if (it.isNotEmpty()) requestId = it[0] }
    }

    final override fun toString(): String {
        // Only the hash codes of data and error are printed, not their contents; a null data
        // prints as "data: null".
        return "{ data: ${data?.hashCode()}, client: $clientId, statusCode: $status, statusMessage: $statusMessage, requestId: $requestId, error: ${error?.hashCode()} }"
    }
}
