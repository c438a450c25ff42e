/*
 * Builds the call that checks ISO payment files sent to the bank. It always sends a body, written
 * by the generated adapter, and its address comes from the operation name through MasConfig.
 * client is not part of the call and shows only in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01ReqDJsonAdapter

/**
 * Request for "Kolla11Buntskickaisofilftg01". The URL path is taken from operationName.
 */
class SendIsoFilesRequest(
    val data: Kolla11Buntskickaisofilftg01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * With a serviceUrl of S, this gives "SPC_BankKolla11Buntskickaisofilftg01.asmx/Execute".
     */
    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Kolla11Buntskickaisofilftg01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla11Buntskickaisofilftg01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Data appears only as a hash code, so its contents stay out of this string.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
