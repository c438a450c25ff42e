/*
 * Describes the Hamta01Europabetikf01 call. The operation name and URL come from the same literal,
 * and writeBody serializes the request data with its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Europabetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Europabetikf01ReqDJsonAdapter

class Hamta01EuropabetikfRequest(
    val data: Hamta01Europabetikf01ReqD,
    val client: Int,
    val task: SebBuntTask
) : HttpRequest() {
    /**
     * This repeats the literal passed to pcBankUrl in url(). Changing one without the other makes
     * the name and the endpoint disagree.
     */
    override val operationName: String get() = "Hamta01Europabetikf01"

    override fun url(): String =  MasConfig.pcBankUrl("Hamta01Europabetikf01")

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta01Europabetikf01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Prints hash codes of data and task rather than their fields, so the payload's content stays
     * out of the string.
     */
    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $client, task: ${task.hashCode()} }"
    }
}
