/*
 * Describes the authenticated Utfor11Buntattisofilftg01 call. Its operation name and URL share one
 * literal, with the URL built by MasConfig.pcBankUrl. data is the body, written by its generated
 * adapter, and retries and client are carried for the string form.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqDJsonAdapter

class Utfor11Buntattisofilftg01Request(
    val data: Utfor11Buntattisofilftg01ReqD,
    val retries: Int,
    val client: Int,
): HttpRequest() {

    /**
     * Read through a getter, so it is recomputed each time. Keep it in step with url().
     */
    override val operationName: String get() = MasConfig.customerType.run { "Utfor11Buntattisofilftg01" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Utfor11Buntattisofilftg01") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        // Only data goes into the body; retries and client are not serialised.
        Utfor11Buntattisofilftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * data appears only as its hash code, beside retries and client.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, retries: $retries, client: ${client} }"
}
