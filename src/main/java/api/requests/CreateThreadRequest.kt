/*
 * Describes a request that creates a customer thread under the configured alroLia service base.
 * Because hasBody() returns true, writeBody is used to serialize data as JSON into the supplied
 * writer through the generated adapter.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaCreateThreadReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaCreateThreadReqDJsonAdapter

class CreateThreadRequest(val data: Mas2AlroLiaCreateThreadReqD, val client: Int) : HttpRequest() {

    override fun path() = "${MasConfig.urlConfig.alroLiaServiceUrl}customer/threads"

    override fun url() = "${MasConfig.urlConfig.alroLiaServiceUrl}customer/threads"

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Mas2AlroLiaCreateThreadReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() = "{ data: ${data.hashCode()}, client: $client }"
}
