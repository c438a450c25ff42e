/*
 * Sends a message reply as a JSON body to customer/messages under alroLiaServiceUrl. hasBody()
 * returns true, and writeBody supplies the content.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaReplyReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaReplyReqDJsonAdapter

class ReplyMessageRequest(
    val data: Mas2AlroLiaReplyReqD?,
    val client: Int,
) : HttpRequest() {


    override fun path(): String = "customer/messages"

    /**
     * Same path as getPath, with alroLiaBaseUrl in front.
     */
    override fun url(): String = MasConfig.urlConfig.alroLiaServiceUrl + "customer/messages"

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * Serialises data with the generated adapter. data is nullable here and is passed to toJson as
     * it is.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        val adapter = Mas2AlroLiaReplyReqDJsonAdapter(moshi)
        adapter.toJson(writer, data)
    }


    /**
     * Shows only the hash code of data, which prints as null when data is null, and the client.
     */
    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
