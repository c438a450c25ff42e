/*
 * Holds the reply to the plot-file upload. parseBody decodes the JSON body into data, and toString
 * reports the status fields but shows data and error only as hash codes.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.request.StatusError
import se.sollenia.model.mas2.api.AddPlotFileRspD
import se.sollenia.model.mas2.api.AddPlotFileRspDJsonAdapter

open class AddPlotFileHttpResponse(
    val client: Int,
) : StatusError() {
    /**
     * Stays null until parseBody runs.
     */
    var data: AddPlotFileRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = AddPlotFileRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String =
        "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
