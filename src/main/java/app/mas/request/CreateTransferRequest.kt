/*
 * Describes the authenticated call for the Skapa01Overfun_privat01 operation. Both the path and
 * the body come from the request's own fields, and data is written straight to the writer by its
 * generated adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Skapa01Overfun_privat01ReqD
import se.sollenia.model.mas.api.Skapa01Overfun_privat01ReqDJsonAdapter

class CreateTransferRequest(val data: Skapa01Overfun_privat01ReqD, val clientId: Int) : HttpRequest() {

    override fun requiresAuth() = true
    override val operationName: String get() = "Skapa01Overfun_privat01"
    /**
     * The URL is derived from operationName, so editing the operation string also changes the
     * endpoint path.
     */
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Skapa01Overfun_privat01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Prints data as a hash code, so its field values never appear in the string.
     */
    override fun toString() = "{ data: ${data.hashCode()}, client: $clientId }"
}
