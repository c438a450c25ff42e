/*
 * Describes the SkickaEgfaktura01 call for the HTTP layer: its operation name, the MasConfig URL
 * built from that name, that it needs auth, and a body written from request by the generated Moshi
 * adapter. client is kept only for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.SkickaEgfaktura01ReqD
import se.sollenia.model.mas.api.SkickaEgfaktura01ReqDJsonAdapter

class SkickaEgfaktura01Request(
    val request: SkickaEgfaktura01ReqD,
    val client: Int
) : HttpRequest() {

    override val operationName: String get() = "SkickaEgfaktura01"


    override fun url(): String {
        return MasConfig.pcBankUrl("SkickaEgfaktura01")
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    /**
     * Writes request alone; client never reaches the body.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        SkickaEgfaktura01ReqDJsonAdapter(moshi).toJson(writer, request)
    }

    /**
     * Has no task, unlike Hamta01BetalningRequest, so only the request hash and client appear.
     */
    override fun toString(): String {
        return "{ " +
                "data: ${request.hashCode()}, "  +
                "client: $client" +
                " }"
    }

}
