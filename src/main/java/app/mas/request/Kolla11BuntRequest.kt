/*
 * Describes the Kolla11Bunt01 call. Its body is Kolla11Bunt01ReqD written by the generated Moshi
 * adapter, and its URL is built by pcBankUrl from the same operation literal.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla11Bunt01ReqD
import se.sollenia.model.mas.api.Kolla11Bunt01ReqDJsonAdapter

class Kolla11BuntRequest(val data: Kolla11Bunt01ReqD, val client: Int) : HttpRequest() {
    /**
     * This must stay equal to the literal in url(), or the reported operation and the called
     * endpoint differ.
     */
    override val operationName: String get() = "Kolla11Bunt01"

    override fun url(): String =  MasConfig.pcBankUrl("Kolla11Bunt01")

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla11Bunt01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $client }"
    }
}
