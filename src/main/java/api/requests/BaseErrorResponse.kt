/*
 * Holds an error body from the alroLia service: parseBody decodes the JSON stream into a separate
 * Mas2AlroLiaBaseResponse stored in errorRsp, rather than into this object's inherited fields.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponseJsonAdapter

open class BaseErrorResponse(val client: Int) : Mas2AlroLiaBaseResponse() {
    var errorRsp: Mas2AlroLiaBaseResponse? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.errorRsp = Mas2AlroLiaBaseResponseJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Prints nested objects as their hashCodes, and code and details as the literal text null.
     */
    final override fun toString() = "{ errorRsp: ${errorRsp?.hashCode()}, client: $client, code: null, details: null, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
