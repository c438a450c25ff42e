/*
 * Models a Skapa01Mottagare01 call: the fixed operation name feeds both pcBankUrl and
 * operationName. hasBody and writeBody together supply a JSON encoding of body through the
 * generated adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Skapa01Mottagare01ReqD
import se.sollenia.model.mas.api.Skapa01Mottagare01ReqDJsonAdapter

class Skapa01Mottagare01Request(
    val body: Skapa01Mottagare01ReqD,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Skapa01Mottagare01")
    }

    override val operationName: String get() {
        return "Skapa01Mottagare01"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Skapa01Mottagare01ReqDJsonAdapter(moshi).toJson(w, body)
    }

    /**
     * Gives only body's hash code, not its field values.
     */
    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client }"
    }
}
