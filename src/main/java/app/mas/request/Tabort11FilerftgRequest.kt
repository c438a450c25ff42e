/*
 * Describes the Tabort11Filerftg01 call. writeBody serializes Tabort11Filerftg01ReqD with its
 * generated Moshi adapter, and url builds the endpoint with pcBankUrl from the same operation
 * literal.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Tabort11Filerftg01ReqD
import se.sollenia.model.mas.api.Tabort11Filerftg01ReqDJsonAdapter

class Tabort11FilerftgRequest(val data: Tabort11Filerftg01ReqD, val client: Int) : HttpRequest() {
    /**
     * This is kept identical to the literal in url(), so the name and endpoint refer to one
     * operation.
     */
    override val operationName: String get() = "Tabort11Filerftg01"

    override fun url(): String =  MasConfig.pcBankUrl("Tabort11Filerftg01")

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Tabort11Filerftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $client }"
    }
}
