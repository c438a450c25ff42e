/*
 * Describes the authenticated call that posts a GetTransferMaterialReqData. The operation name and
 * the pcBank URL share one fixed string, and writeBody hands data to its generated Moshi adapter.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.GetTransferMaterialReqData
import se.sollenia.model.mas.api.GetTransferMaterialReqDataJsonAdapter

/**
 * clientId is not part of the body and is used only in toString.
 */
class GetTransferMaterialRequest(val data: GetTransferMaterialReqData, val clientId: Int) : HttpRequest() {
    override val operationName: String
        get() {
            // the customer type is read but does not change the result
            MasConfig.customerType
            return "Skapa01Overfun_ftg01"
        }

    override fun url(): String
        {
            MasConfig.customerType
            // Keep this string equal to the one in operationName, because the two are written
            // separately and nothing links them.
            return MasConfig.pcBankUrl("Skapa01Overfun_ftg01")
        }

    override fun requiresAuth() =true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        GetTransferMaterialReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String {
        return "{ data: ${data.hashCode()}, client: $clientId }"
    }
}
