/*
 * Sends an authenticated verify call whose JSON body is data, written with its generated Moshi
 * adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.DigipassVerifyReqD
import se.sollenia.model.mas.api.DigipassVerifyReqDJsonAdapter

class DigipassVerifyRequest(
    private val data: DigipassVerifyReqD
) : HttpRequest() {

    override fun requiresAuth(): Boolean = true
    override fun path(): String =
         "verify"

    /**
     * Spells out /verify instead of calling path(), so renaming the endpoint means editing both
     * places.
     */
    override fun url(): String =
         MasConfig.urlConfig.baseUrl + "/verify"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        DigipassVerifyReqDJsonAdapter(moshi).toJson(writer, data)

    override fun toString() = "{ data: ${data.hashCode()} }"
}
