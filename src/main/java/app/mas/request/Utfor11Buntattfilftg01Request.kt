/*
 * Describes the authenticated Utfor11Buntattfilftg01 call. The operation name and the URL come
 * from the same literal, and writeBody serialises data with its generated Moshi adapter. retries
 * and client are carried with the request and shown in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01ReqDJsonAdapter

class Utfor11Buntattfilftg01Request(
    val data: Utfor11Buntattfilftg01ReqD,
    val retries: Int,
    val client: Int,
) : HttpRequest() {

    /**
     * Must equal the literal passed to pcBankUrl in url().
     */
    override val operationName: String get() = MasConfig.customerType.run { "Utfor11Buntattfilftg01" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Utfor11Buntattfilftg01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        // The request body is exactly data as written by its adapter. retries and client are not
        // written here.
        Utfor11Buntattfilftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Prints data's hash code together with retries and client.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, retries: $retries, client: ${client} }"
}
