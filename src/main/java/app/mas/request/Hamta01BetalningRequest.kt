/*
 * Describes the Hamta01Betalning02 call to the HTTP layer: its operation name, the URL that
 * MasConfig builds from that same name, that it needs auth, and a body written from request by the
 * generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Betalning02ReqD
import se.sollenia.model.mas.api.Hamta01Betalning02ReqDJsonAdapter

/**
 * client and task ride along with the request but never reach the body. toString shows client and
 * the hash codes of request and task.
 */
class Hamta01BetalningRequest(
    val request: Hamta01Betalning02ReqD,
    val client: Int,
    val task: SebBuntTask
    ) : HttpRequest() {

    override val operationName: String get() {
        return "Hamta01Betalning02"
    }

    /**
     * The string passed here matches operationName, and both must change together if the operation
     * is renamed.
     */
    override fun url(): String {
        return MasConfig.pcBankUrl("Hamta01Betalning02")
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta01Betalning02ReqDJsonAdapter(moshi).toJson(writer, request)
    }

    override fun toString(): String {
        return "{ " +
                "data: ${request.hashCode()}, "  +
                "client: $client, " +
                "task: ${task.hashCode()} " +
                "}"
    }

}
