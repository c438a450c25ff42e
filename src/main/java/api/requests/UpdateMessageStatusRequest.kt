/*
 * Sends a status update for customer messages as a JSON body to customer/messages/status. It is
 * the only request among these that overrides method(), and it chooses PUT.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaUpdateStatusReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaUpdateStatusReqDJsonAdapter

class UpdateMessageStatusRequest(
    val data: Mas2AlroLiaUpdateStatusReqD?,
    val client: Int,
) : HttpRequest() {


    override fun path(): String = "customer/messages/status"

    override fun url(): String = MasConfig.urlConfig.alroLiaServiceUrl + "customer/messages/status"

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * Serialises the nullable data with the generated adapter, passing it unchanged.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        val adapter = Mas2AlroLiaUpdateStatusReqDJsonAdapter(moshi)
        adapter.toJson(writer, data)
    }   override fun method(): Method {
        // The update goes out as PUT. Changing this changes the verb the server sees for the same
        // URL and body.
        return Method.put
    }


    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
