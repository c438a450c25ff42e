/*
 * Holds the decoded body of an application-content reply, together with the error handling
 * inherited from ErrorResponse.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.ApplicationContentRspD
import se.sollenia.model.mas2.api.ApplicationContentRspDJsonAdapter

open class ApplicationContentResponse : ErrorResponse() {

    /**
     * This is always 0, because no constructor parameter or setter assigns it.
     */
    val client: Int = 0

    var data: ApplicationContentRspD? = null

    /**
     * Final, so subclasses keep this decoding. data stays null until the body has been read.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = ApplicationContentRspDJsonAdapter(moshi)
        data = adapter.fromJson(reader)
    }

    final override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", client: ").append(client)
            .append(", error: ").append(error?.hashCode())
        sb.append(" }")
        return sb.toString()
    }

}
