/*
 * Holds the decoded YouthSebIdActivatedStatusRspD payload, plus the status code, content length
 * and error inherited from StatusError.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.YouthSebIdActivatedStatusRspD
import se.sollenia.model.mas2.api.YouthSebIdActivatedStatusRspDJsonAdapter

open class YouthSebIdActivatedStatusResponse(
    val client: Int,
) : StatusError() {


    var data: YouthSebIdActivatedStatusRspD? = null

    /**
     * Final. The generated adapter consumes the whole body, and its result replaces data.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = YouthSebIdActivatedStatusRspDJsonAdapter(moshi)
        data = adapter.fromJson(reader)
    }

    /**
     * data and error print as hash codes, or as null when unset.
     */
    final override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", client: ").append(client)
            .append(", statusCode: ").append(statusCode)
            .append(", contentLength: ").append(contentLength)
            .append(", error: ").append(error?.hashCode())
        sb.append(" }")
        return sb.toString()
    }

}
