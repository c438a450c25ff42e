/*
 * Describes the Hamta01Betalunderlag01 pcBank call: operationName and url() both derive from
 * MasConfig.customerType, and writeBody serializes data as the JSON body. No method here reads
 * clientId except toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.api.GetPaymentMaterialReqData
import se.sollenia.model.mas.api.GetPaymentMaterialReqDataJsonAdapter

class GetPaymentMaterialRequest(val data: GetPaymentMaterialReqData, val clientId: Int): HttpRequest() {
    override val operationName: String
        get() = when (MasConfig.customerType) {
            // All three customer types map to the same name. With no else branch, a new
            // SebCustomerType value must get a branch here and in url().
            SebCustomerType.privat, SebCustomerType.ungdom -> "Hamta01Betalunderlag01"
            SebCustomerType.ftg -> "Hamta01Betalunderlag01"
        }
    override fun url(): String =
         when (MasConfig.customerType) {
            SebCustomerType.privat, SebCustomerType.ungdom -> MasConfig.pcBankUrl("Hamta01Betalunderlag01")
            SebCustomerType.ftg -> MasConfig.pcBankUrl("Hamta01Betalunderlag01")
        }
    override fun hasBody(): Boolean =
         true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        GetPaymentMaterialReqDataJsonAdapter(moshi).toJson(writer, data)
    }
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $clientId }"
}
