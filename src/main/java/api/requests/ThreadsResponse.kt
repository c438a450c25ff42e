/*
 * Receives the customer thread list reply and decodes the JSON body into data with the generated
 * adapter; data stays null before parseBody runs or when the body is JSON null.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaThreadsRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaThreadsRspDJsonAdapter

open class ThreadsResponse(val client: Int) : StatusError() {
    var data: Mas2AlroLiaThreadsRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = Mas2AlroLiaThreadsRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
