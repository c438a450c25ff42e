/*
 * Builds a Kolla11Buntftg01 call whose URL comes from MasConfig.pcBankUrl keyed by operationName.
 * Its JSON body is data serialized by the generated adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla11Buntftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntftg01ReqDJsonAdapter

class Kolla11Buntftg01Request(
    val data: Kolla11Buntftg01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Kolla11Buntftg01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla11Buntftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Logs data only by its hash code; client is not sent in the URL or the body and shows up only
     * here.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
