/*
 * Sends a GetYouthSebIdReqD as a JSON body to the ungids endpoint under youthSebIdUrl. A session
 * query parameter is added only when a session is given.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.GetYouthSebIdReqD
import se.sollenia.model.mas2.api.GetYouthSebIdReqDJsonAdapter

class GetYouthSebIdRequest(
    val session: String?,
    val data: GetYouthSebIdReqD,
    val client: Int,
) : HttpRequest() {


    override fun path(): String = "ungids"

    /**
     * A null session drops the query entirely. Session "s" gives the base plus ungids?session=s,
     * while null gives the base plus ungids.
     */
    override fun url(): String = MasConfig.urlConfig.youthSebIdUrl + "ungids" + if (session != null) {"?session=${session}"} else {""}

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * Serialises data into the supplied writer with its generated adapter. Here data is declared
     * non-null, unlike in ReplyMessageRequest.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        val adapter = GetYouthSebIdReqDJsonAdapter(moshi)
        adapter.toJson(writer, data)
    }


    /**
     * session prints as null when absent, and data appears only as a hash code.
     */
    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("session: ").append(session)
            .append(", data: ").append(data.hashCode())
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
