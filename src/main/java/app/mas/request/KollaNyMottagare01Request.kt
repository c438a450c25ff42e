/*
 * Wraps a Kolla_NyMottagare01 call: the operation name doubles as the path segment passed to
 * pcBankUrl, and the body is written as JSON through the generated adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla_NyMottagare01ReqD
import se.sollenia.model.mas.api.Kolla_NyMottagare01ReqDJsonAdapter

class KollaNyMottagare01Request(
    val body: Kolla_NyMottagare01ReqD,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Kolla_NyMottagare01")
    }

    override val operationName: String get() {
        return "Kolla_NyMottagare01"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Kolla_NyMottagare01ReqDJsonAdapter(moshi).toJson(w, body)
    }

    /**
     * Only the body's hash code is printed, so its field values stay out of the text.
     */
    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client }"
    }
}
