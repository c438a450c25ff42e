/*
 * Describes the authenticated call that sends a CreatePaymentReqData. The operation name and the
 * pcBank URL use the same fixed operation string, and writeBody serialises data with its generated
 * Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.CreatePaymentReqData
import se.sollenia.model.mas.api.CreatePaymentReqDataJsonAdapter

/**
 * clientId is never sent in the request; only toString uses it.
 */
class CreatePaymentRequest(val data: CreatePaymentReqData, val clientId: Int) : HttpRequest() {
    override val operationName: String
        get() {
            // the customer type is read but does not change the result
            MasConfig.customerType
            return "Kolla_ny01Betalning02"
        }
    override fun url(): String
        {
            MasConfig.customerType
            return MasConfig.pcBankUrl("Kolla_ny01Betalning02")
        }
    override fun requiresAuth() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        CreatePaymentReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String {
        // data cannot be null here, so its hash code is always printed, but its fields never are.
        return "{ data: ${data.hashCode()}, client: $clientId }"
    }

}
