/*
 * A StatusError response holding a client number and the body that parseBody decodes into
 * MasIsoFileDetails, using a new generated adapter on each call.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails
import se.sollenia.model.mas.adapter.task.MasIsoFileDetailsJsonAdapter

open class IsoFileDetailsResponse(val client: Int) : StatusError() {

    var data: MasIsoFileDetails? = null

    final override fun parseBody(moshi: Moshi, jsonReader: JsonReader) {
        data = MasIsoFileDetailsJsonAdapter(moshi).fromJson(jsonReader)
    }

    /**
     * Data and error are printed as hash codes only.
     */
    final override fun toString(): String {
        return """{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"""
    }
}
