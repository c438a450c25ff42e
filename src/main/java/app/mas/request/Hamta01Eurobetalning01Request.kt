/*
 * Describes the Hamta01Eurobetalning01 call. writeBody writes reqData as the JSON body with its
 * generated Moshi adapter. client and task are kept unchanged and, within this class, only
 * toString reads them.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.Hamta01Eurobetalning01ReqD
import se.sollenia.model.mas.api.Hamta01Eurobetalning01ReqDJsonAdapter

class Hamta01Eurobetalning01Request(val reqData: Hamta01Eurobetalning01ReqD,
                                    val client: Int,
                                    val task: SebBuntTask) : HttpRequest() {
    /**
     * The same literal is passed to MasConfig.pcBankUrl in url(), so renaming the operation means
     * changing both.
     */
    override val operationName: String get() = "Hamta01Eurobetalning01"
    override fun url(): String = MasConfig.pcBankUrl("Hamta01Eurobetalning01")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            Hamta01Eurobetalning01ReqDJsonAdapter(moshi).toJson(writer, reqData)

    override fun toString(): String {
        return "{ data: ${reqData.hashCode()}, client: $client, task: ${task.hashCode()} }"
    }
}
