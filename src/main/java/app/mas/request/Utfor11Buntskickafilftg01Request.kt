/*
 * Describes the Utfor11Buntskickafilftg01 call. writeBody serialises reqData as the JSON body with
 * its generated Moshi adapter, and url() resolves the same name through MasConfig.pcBankUrl.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01ReqDJsonAdapter

/**
 * retries and client are kept unchanged, and within this class only toString reads them.
 */
class Utfor11Buntskickafilftg01Request(val reqData: Utfor11Buntskickafilftg01ReqD,
                                       val retries: Int,
                                       val client: Int) : HttpRequest() {
    /**
     * The same literal is used in url(), so a rename must change both.
     */
    override val operationName: String get() = "Utfor11Buntskickafilftg01"
    override fun url(): String = MasConfig.pcBankUrl("Utfor11Buntskickafilftg01")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            Utfor11Buntskickafilftg01ReqDJsonAdapter(moshi).toJson(writer, reqData)

    override fun toString(): String {
        return "{ data: ${reqData.hashCode()}, retries: $retries, client: $client }"
    }
}
