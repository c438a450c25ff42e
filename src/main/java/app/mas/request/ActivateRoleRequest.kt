/*
 * Describes the role-activation call: path() and url() both name the endpoint Aktivera01Roll01,
 * and writeBody streams data through its generated Moshi adapter, while role travels with the
 * request outside the body.
 */
package app.mas.request

import ml.CompanyInfo
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.ActivateRoleReqData
import se.sollenia.model.mas.api.ActivateRoleReqDataJsonAdapter

class ActivateRoleRequest(
    private val data: ActivateRoleReqData,
    val role: CompanyInfo
) : HttpRequest() {
    override fun path(): String =
         "Aktivera01Roll01"
    override fun url(): String =
         MasConfig.pcBankUrl("Aktivera01Roll01")

    override fun writeBody(moshi: Moshi, writer: JsonWriter) =
        ActivateRoleReqDataJsonAdapter(moshi).toJson(writer, data)

    /**
     * Prints only hash codes, so the field values never appear in the string.
     */
    override fun toString() = "{ data: ${data.hashCode()}, role: ${role.hashCode()} }"
}
