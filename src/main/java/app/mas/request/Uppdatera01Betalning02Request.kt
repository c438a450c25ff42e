/*
 * Encodes an Uppdatera01Betalning02 call: path is pcBankUrl of the operation name, and
 * operationName returns the same name. writeBody writes body as JSON with a new generated adapter
 * on each call.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Uppdatera01Betalning02ReqD
import se.sollenia.model.mas.api.Uppdatera01Betalning02ReqDJsonAdapter

class Uppdatera01Betalning02Request(
    val body: Uppdatera01Betalning02ReqD,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Uppdatera01Betalning02")
    }

    override val operationName: String get() {
        return "Uppdatera01Betalning02"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Uppdatera01Betalning02ReqDJsonAdapter(moshi).toJson(w, body)
    }

    /**
     * client is printed as it is, and body only as a hash code.
     */
    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client }"
    }
}
