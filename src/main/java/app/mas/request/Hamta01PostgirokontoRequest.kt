/*
 * Builds the call that fetches one Plusgiro transfer of the bunt. The body is the given data,
 * written by its generated Moshi adapter, and the address comes from the operation name through
 * MasConfig. client and task do not shape the call; they travel with it, and PostgiroResult takes
 * the same pair.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Postgirokonto02ReqD
import se.sollenia.model.mas.api.Hamta01Postgirokonto02ReqDJsonAdapter

/** Request for "Hamta01Postgirokonto02": the details of one task of the bunt, picked by user id and time stamp. */
class Hamta01PostgirokontoRequest(
    val data: Hamta01Postgirokonto02ReqD,
    val client: Int,
    val task: SebBuntTask
) : HttpRequest() {
    override val operationName: String get() = "Hamta01Postgirokonto02"

    /**
     * With a serviceUrl of S, this gives "SPC_BankHamta01Postgirokonto02.asmx/Execute", so
     * renaming operationName also moves the address.
     */
    override fun url(): String = MasConfig.pcBankUrl(operationName)

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta01Postgirokonto02ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Data and task appear only as hash codes, so their contents stay out of this string.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client, task: ${task.hashCode()} }"
}
