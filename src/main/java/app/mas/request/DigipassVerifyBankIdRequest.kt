/*
 * Sends an authenticated verification request. The signature is placed in the URL path, and data
 * goes out as the JSON body through its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.DigipassVerifyBankIdReqD
import se.sollenia.model.mas.api.DigipassVerifyBankIdReqDJsonAdapter

class DigipassVerifyBankIdRequest(
    private val data: DigipassVerifyBankIdReqD,
    private val signature: String
) : HttpRequest() {

    override fun requiresAuth(): Boolean = true

    /**
     * A slash is inserted between base and path, so signature "abc" yields
     * baseUrl/verifications/abc. The signature is used as is and must form a valid path segment.
     */
    override fun url(): String =
         MasConfig.urlConfig.baseUrl + "/" + path()

    override fun path(): String =
         "verifications/$signature"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        DigipassVerifyBankIdReqDJsonAdapter(moshi).toJson(writer, data)

    override fun toString() = "{ data: ${data.hashCode()}, signature: $signature }"
}
