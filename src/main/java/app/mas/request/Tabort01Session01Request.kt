/*
 * Describes the Tabort01Session01 call. url() resolves the name through MasConfig.pcBankUrl, and
 * writeBody writes reqData as the JSON body with its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Tabort01Session01ReqD
import se.sollenia.model.mas.api.Tabort01Session01ReqDJsonAdapter

class Tabort01Session01Request(val reqData: Tabort01Session01ReqD) : HttpRequest() {
    override val operationName: String get() = "Tabort01Session01"
    override fun url(): String = MasConfig.pcBankUrl("Tabort01Session01")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            Tabort01Session01ReqDJsonAdapter(moshi).toJson(writer, reqData)

    /**
     * Only the hash code of reqData is shown, never its fields.
     */
    override fun toString(): String {
        return "{ data: ${reqData.hashCode()} }"
    }
}
