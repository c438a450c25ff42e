/*
 * Describes the bank list request: the pcBank address for Lista01Banker01, with a JSON body
 * written from the data by its generated Moshi adapter. Unlike the SMS requests, it carries no
 * client and does not override setMCIndentUsr.
 */
package masapi

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista01Banker01ReqD
import se.sollenia.model.mas.api.Lista01Banker01ReqDJsonAdapter

/** Asks for the bank list ("Lista01Banker01"); the answer is a [Lista01Banker01Rsp]. */
class Lista01Banker01Request(val data: Lista01Banker01ReqD) : HttpRequest() {
    override val operationName: String get() = "Lista01Banker01"

    override fun url(): String = MasConfig.pcBankUrl("Lista01Banker01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Lista01Banker01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String = "{ data: ${data.hashCode()} }"
}
