/*
 * Describes the authenticated request for the domestic payments awaiting attestation. It builds
 * its pcBank URL from a fixed operation string that matches operationName, and writeBody
 * serialises the request data with its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsReqData
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsReqDataJsonAdapter

class ListDomesticAttestPaymentsRequest(val data: ListDomesticAttestPaymentsReqData, val clientId: Int) :  HttpRequest(){

    override val operationName: String
        get() {
            // the customer type is read but does not change the result
            MasConfig.customerType
            return "Lista02Uppdrag01"
        }

    override fun url(): String {
            MasConfig.customerType
            // This must stay the same string as operationName above, because the two are kept
            // separately.
            return MasConfig.pcBankUrl("Lista02Uppdrag01")
        }

    override fun requiresAuth() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        ListDomesticAttestPaymentsReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only the hash code of data is printed, so the contents of the request are left out.
     */
    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $clientId }"
    }
}
