/*
 * Holds the decoded YouthSebIdActivationCodeRspD payload alongside the status code, content length
 * and error from StatusError.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.YouthSebIdActivationCodeRspD
import se.sollenia.model.mas2.api.YouthSebIdActivationCodeRspDJsonAdapter

open class YouthSebIdActivationCodeResponse(
    val client: Int,
) : StatusError() {


    var data: YouthSebIdActivationCodeRspD? = null

    /**
     * Final, so every subclass decodes the body the same way. data is null until this runs.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = YouthSebIdActivationCodeRspDJsonAdapter(moshi)
        data = adapter.fromJson(reader)
    }

    /**
     * Payload and error contents are reduced to hash codes, and each prints null when unset.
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
