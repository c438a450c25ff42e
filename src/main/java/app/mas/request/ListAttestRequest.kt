/*
 * Describes the authenticated Lista01Oattbunt03 call. The operation name and the URL built by
 * MasConfig.pcBankUrl come from one literal, and writeBody emits data through its generated
 * adapter. client is kept for the string form.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ListAttestReqData
import se.sollenia.model.mas.api.ListAttestReqDataJsonAdapter

class ListAttestRequest(val data: ListAttestReqData, val client:Int) : HttpRequest(){
    /**
     * Evaluated on every read, since it is a getter. The value must match the literal in url().
     */
    override val operationName: String get() = MasConfig.customerType.run { "Lista01Oattbunt03" }

    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Lista01Oattbunt03") }

    override fun requiresAuth(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        ListAttestReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Prints data's hash code, not its contents, together with client.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client }"
}
