/*
 * Sends a Kolla11Buntskickafilftg01 call with a JSON body. url passes operationName to
 * MasConfig.pcBankUrl, and writeBody serializes data with its generated adapter. client is held
 * only for toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01ReqDJsonAdapter

class Kolla11Buntskickafilftg01Request(
    val data: Kolla11Buntskickafilftg01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Kolla11Buntskickafilftg01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla11Buntskickafilftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Shows data as a hash code only, which keeps payload field values out of the string.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
