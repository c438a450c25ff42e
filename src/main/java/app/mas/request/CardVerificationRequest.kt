/*
 * Describes the card verification call: url() appends the tokenverificationcommands/1.0/ path to
 * MasConfig.urlConfig.sebKortServiceUrl, which it reads afresh on every call, and writeBody
 * serializes data as the JSON body with an adapter built from the given Moshi.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.CardVerificationReqDataJsonAdapter

/**
 * Unlike the pcBank requests, this has no operationName override and no clientId. The URL comes
 * from MasConfig.urlConfig.sebKortServiceUrl.
 */
class CardVerificationRequest(val data: CardVerificationReqData): HttpRequest() {
    /**
     * Every customer type gets the same path. The when has no else branch, so a new
     * SebCustomerType value needs a branch here before this compiles.
     */
    override fun url(): String =
         when (MasConfig.customerType) {
            SebCustomerType.privat, SebCustomerType.ungdom -> "${MasConfig.urlConfig.sebKortServiceUrl}tokenverificationcommands/1.0/"
            SebCustomerType.ftg -> "${MasConfig.urlConfig.sebKortServiceUrl}tokenverificationcommands/1.0/"
        }
    override fun hasBody(): Boolean =
         true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        CardVerificationReqDataJsonAdapter(moshi).toJson(writer, data)
    }
    override fun toString(): String = "{ data: ${data.hashCode()} }"
}
