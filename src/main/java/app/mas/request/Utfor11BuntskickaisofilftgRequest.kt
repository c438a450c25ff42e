/*
 * Describes the Utfor11Buntskickaisofilftg01 call. It carries a retries count and client number
 * alongside the data, which writeBody serializes through the generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01ReqDJsonAdapter

class Utfor11BuntskickaisofilftgRequest(
    val data: Utfor11Buntskickaisofilftg01ReqD,
    val retries: Int,
    val client: Int
) : HttpRequest() {
    /**
     * This repeats the literal passed to pcBankUrl. Edit both together so name and endpoint match.
     */
    override val operationName: String get() = "Utfor11Buntskickaisofilftg01"

    override fun url(): String =  MasConfig.pcBankUrl("Utfor11Buntskickaisofilftg01")

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Utfor11Buntskickaisofilftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Shows retries and client directly, but the data only by hash code.
     */
    override fun toString(): String {
        return "{ data: ${data.hashCode()}, retries: $retries, client: $client }"
    }
}
