/*
 * Describes one call to the Hamta02Betalning02 operation: path builds its URL from that name,
 * hasBody reports a JSON body, and writeBody serializes body with the generated adapter. The task
 * is carried along, but its hash code in toString is the only place it appears.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta02Betalning02ReqD
import se.sollenia.model.mas.api.Hamta02Betalning02ReqDJsonAdapter

class Hamta02Betalning02Request(
    val body: Hamta02Betalning02ReqD,
    val client: Int,
    val task: SebBuntTask) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Hamta02Betalning02")
    }

    override val operationName: String get() {
        return "Hamta02Betalning02"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Hamta02Betalning02ReqDJsonAdapter(moshi).toJson(w, body)
    }

    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client, task: ${task.hashCode()} }"
    }
}
