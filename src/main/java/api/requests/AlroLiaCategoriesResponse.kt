/*
 * Reply type for the AlroLia categories call. parseBody fills data from the JSON body through a
 * generated adapter that is built on each call.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaCategoriesRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaCategoriesRspDJsonAdapter

open class AlroLiaCategoriesResponse(
    val client: Int
) : Mas2AlroLiaBaseResponse() {
    var data: Mas2AlroLiaCategoriesRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = Mas2AlroLiaCategoriesRspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * code and details are always written as the literal null, whatever the response holds; data
     * and error appear only as hash codes.
     */
    final override fun toString(): String =
        "{ data: ${data?.hashCode()}, client: $client, code: null, details: null, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
