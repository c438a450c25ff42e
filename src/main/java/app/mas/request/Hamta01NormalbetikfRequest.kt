/*
 * Sends data as JSON to endpoint Hamta01Normalbetikf01 and requires authentication. client and
 * task are public fields held next to the request and are not sent. toString prints task and data
 * only as hash codes.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Normalbetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Normalbetikf01ReqDJsonAdapter

class Hamta01NormalbetikfRequest(
    private val data: Hamta01Normalbetikf01ReqD,
    val client: Int,
    val task: SebBuntTask
) : HttpRequest() {
    override fun requiresAuth(): Boolean = true
    override fun path(): String =
         "Hamta01Normalbetikf01"
    override fun url(): String =
         MasConfig.pcBankUrl("Hamta01Normalbetikf01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        Hamta01Normalbetikf01ReqDJsonAdapter(moshi).toJson(writer, data)

    override fun toString() = "{ data: ${data.hashCode()}, client: $client, task: ${task.hashCode()} }"
}
