/*
 * Describes a request sent under the operation name Lista01Uppdrag02 rather than its class name.
 * reqData is serialised as the JSON body by its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ListDomesticPaymentsReqData
import se.sollenia.model.mas.api.ListDomesticPaymentsReqDataJsonAdapter

class ListDomesticPaymentsRequest(val reqData: ListDomesticPaymentsReqData,
                                  val client: Int) : HttpRequest() {
    /**
     * This literal also appears in url(), so a change to the name must be made in both places.
     */
    override val operationName: String get() = "Lista01Uppdrag02"
    override fun url(): String = MasConfig.pcBankUrl("Lista01Uppdrag02")
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
            ListDomesticPaymentsReqDataJsonAdapter(moshi).toJson(writer, reqData)

    /**
     * client is shown as given, while reqData appears only as its hash code.
     */
    override fun toString(): String {
        return "{ data: ${reqData.hashCode()}, client: $client }"
    }
}
