/*
 * Describes the authenticated Skapa11Signera01 call. The operation name and the pcBankUrl URL
 * share one literal, and the body is data written by its generated adapter. It takes no client, so
 * toString shows data alone.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Skapa11Signera01ReqD
import se.sollenia.model.mas.api.Skapa11Signera01ReqDJsonAdapter

class Skapa11SigneraRequest(
    val data: Skapa11Signera01ReqD,
) : HttpRequest() {

    /**
     * The getter re-runs the block on each access and returns the literal.
     */
    override val operationName: String get() = MasConfig.customerType.run { "Skapa11Signera01" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Skapa11Signera01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Skapa11Signera01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only data's hash code is printed.
     */
    override fun toString(): String = "{ data: ${data.hashCode()} }"
}
