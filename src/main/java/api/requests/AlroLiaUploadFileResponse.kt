/*
 * A StatusError response whose JSON body parseBody decodes into data with a fresh generated
 * adapter on each call; client and file are fixed at construction.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadFileRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadFileRspDJsonAdapter

open class AlroLiaUploadFileResponse(
    val client: Int,
    val file: Any,
) : StatusError() {

    var data: Mas2AlroLiaUploadFileRspD? = null

    final override fun parseBody(moshi: Moshi, jsonReader: JsonReader) {
        data = Mas2AlroLiaUploadFileRspDJsonAdapter(moshi).fromJson(jsonReader)
    }

    /**
     * Prints hash codes of data, file and error rather than their contents.
     */
    final override fun toString(): String {
        return """{ data: ${data?.hashCode()}, file: ${file.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"""
    }
}
