/*
 * Receives the rules reply from the alroLia service and decodes the JSON body into data through
 * the generated adapter; data stays null until parseBody runs.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaRulesRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaRulesRspDJsonAdapter

open class RulesResponse(val client: Int) : Mas2AlroLiaBaseResponse() {
    var data: Mas2AlroLiaRulesRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = Mas2AlroLiaRulesRspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * code and details appear as fixed null text, not as values from the response.
     */
    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, code: null, details: null, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
