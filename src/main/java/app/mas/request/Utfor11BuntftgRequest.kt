/*
 * Describes the Utfor11Buntftg01 call for the HTTP layer: its operation name, the MasConfig URL,
 * that it needs auth, and a body written from request by the generated adapter. retries and client
 * are stored beside it.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqDJsonAdapter

/**
 * SignalAdapter.sendBuntftg builds this class from a payload plus two Int values and sends it to
 * the server listener.
 */
class Utfor11BuntftgRequest(
    val request: Utfor11Buntftg01ReqD,
    val retries: Int,
    val client: Int
) : HttpRequest() {

    override val operationName: String get() = "Utfor11Buntftg01"

    override fun url(): String {
        return MasConfig.pcBankUrl("Utfor11Buntftg01")
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    /**
     * Only request is serialized, so retries and client reach nothing but toString.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Utfor11Buntftg01ReqDJsonAdapter(moshi).toJson(writer, request)
    }

    override fun toString(): String {
        return "{ " +
                "data: ${request.hashCode()}, "  +
                "retries: $retries, "  +
                "client: $client" +
                " }"
    }

}
