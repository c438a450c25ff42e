/*
 * Describes the authenticated Hamta11Notifieringsinfo01 call. The operation name and pcBankUrl's
 * URL share one literal, and the body is data written by its generated Moshi adapter. Unlike
 * several sibling requests, it takes no client value.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqDJsonAdapter

class Hamta11NotifieringsinfoRequest(
    val data: Hamta11Notifieringsinfo01ReqD,
) : HttpRequest() {

    override val operationName: String get() = MasConfig.customerType.run { "Hamta11Notifieringsinfo01" }

    /**
     * pcBankUrl receives the same literal that operationName returns, so the two must be changed
     * together.
     */
    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Hamta11Notifieringsinfo01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta11Notifieringsinfo01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only data's hash code is printed, so the payload's fields stay out of the string.
     */
    override fun toString(): String = "{ data: ${data.hashCode()} }"
}
