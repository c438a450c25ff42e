/*
 * Receives a single customer thread reply: parseBody decodes the JSON body into data, and toString
 * lists data by hashCode with the inherited status code, content length and error.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaThreadRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaThreadRspDJsonAdapter

open class ThreadResponse(val client: Int) : StatusError() {
    var data: Mas2AlroLiaThreadRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = Mas2AlroLiaThreadRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
