/*
 * Represents a Skapa01Betalun_privat01 call carrying a JSON body: pcBankUrl turns the operation
 * name into the request path, and writeBody hands body to its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Skapa01Betalun_privat01ReqD
import se.sollenia.model.mas.api.Skapa01Betalun_privat01ReqDJsonAdapter

class Skapa01BetalunPrivat01Request(
    val body: Skapa01Betalun_privat01ReqD,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Skapa01Betalun_privat01")
    }

    override val operationName: String get() {
        return "Skapa01Betalun_privat01"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Skapa01Betalun_privat01ReqDJsonAdapter(moshi).toJson(w, body)
    }

    /**
     * Prints a hash of body rather than its fields.
     */
    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client }"
    }
}
