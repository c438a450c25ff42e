/*
 * Describes the authenticated Kollany01Betal_privat01 call. Its body is data, serialized by a
 * generated adapter, and clientId is carried only for toString in this class.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kollany01Betal_privat01ReqD
import se.sollenia.model.mas.api.Kollany01Betal_privat01ReqDJsonAdapter

class PayPrivateRequest(val data: Kollany01Betal_privat01ReqD, val clientId: Int) : HttpRequest() {

    override fun requiresAuth() = true
    override val operationName: String get() = "Kollany01Betal_privat01"
    /**
     * The endpoint path is derived from operationName, so editing that string moves the request.
     */
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kollany01Betal_privat01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * data is printed as a hash code, so its field values never reach the string.
     */
    override fun toString() = "{ data: ${data.hashCode()}, client: $clientId }"
}
