/*
 * Sends the Lista11Oattbunt02 operation: path and operationName use the same fixed name, hasBody
 * returns true, and writeBody serializes body as JSON through the generated adapter. toString
 * prints client and the body's hash.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista11Oattbunt02ReqD
import se.sollenia.model.mas.api.Lista11Oattbunt02ReqDJsonAdapter

class Lista11Oattbunt02Request(
    val body: Lista11Oattbunt02ReqD,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        return MasConfig.pcBankUrl("Lista11Oattbunt02")
    }

    override val operationName: String get() {
        return "Lista11Oattbunt02"
    }

    override fun hasBody() = true

    override fun writeBody(moshi: Moshi, w: JsonWriter) {
        Lista11Oattbunt02ReqDJsonAdapter(moshi).toJson(w, body)
    }

    override fun toString(): String {
        return "{ data: ${body.hashCode()}, client: $client }"
    }
}
