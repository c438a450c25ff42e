/*
 * Reply to the ISO file details call. parseBody builds a MasIsoFileDetails from the body with a
 * new adapter each time, and data stays null until then.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.request.StatusError
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails
import se.sollenia.model.mas.adapter.task.MasIsoFileDetailsJsonAdapter

open class MasIsoFileDetailsResponse(
    val client: Int,
) : StatusError() {
    var data: MasIsoFileDetails? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = MasIsoFileDetailsJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only the hash codes of data and error are printed, not their contents.
     */
    final override fun toString(): String =
        "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
