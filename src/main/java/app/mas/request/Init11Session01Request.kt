/*
 * Describes the Init11Session01 call. url() resolves the name through MasConfig.pcBankUrl, and
 * writeBody serialises reqData as JSON with its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Init11Session01ReqD
import se.sollenia.model.mas.api.Init11Session01ReqDJsonAdapter

class Init11Session01Request(val reqData: Init11Session01ReqD) : HttpRequest() {
    override val operationName: String get() = "Init11Session01"
    override fun url(): String = MasConfig.pcBankUrl("Init11Session01")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            Init11Session01ReqDJsonAdapter(moshi).toJson(writer, reqData)

    /**
     * Prints only the hash code of reqData and none of its fields.
     */
    override fun toString(): String {
        return "{ data: ${reqData.hashCode()} }"
    }
}
