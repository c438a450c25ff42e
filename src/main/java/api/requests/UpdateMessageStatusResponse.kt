/*
 * The reply to a message status update. Only errorRsp is decoded from the body, while status code,
 * content length and error come from StatusError. Its fields and parsing match BaseResponse.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponseJsonAdapter

open class UpdateMessageStatusResponse(
    val client: Int,
) : StatusError() {


    var errorRsp: Mas2AlroLiaBaseResponse? = null

    /**
     * Final. The generated adapter reads the whole body into errorRsp.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = Mas2AlroLiaBaseResponseJsonAdapter(moshi)
        errorRsp = adapter.fromJson(reader)
    }

    /**
     * errorRsp and error appear only as hash codes, or as null when unset.
     */
    final override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("errorRsp: ").append(errorRsp?.hashCode())
            .append(", client: ").append(client)
            .append(", statusCode: ").append(statusCode)
            .append(", contentLength: ").append(contentLength)
            .append(", error: ").append(error?.hashCode())
        sb.append(" }")
        return sb.toString()
    }

}
