/*
 * Request body whose single "request" member is a Skapa01Overfun_ftg01_Service filter.
 * buildCustomerNumberRequest fills it with one EQ condition on SEB_KUND_NR.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Hämta framföringsmaterial för överföringen
 */
@JsonClass(generateAdapter = true)
class GetTransferMaterialReqData {
    /**
     * Reading this lateinit property before buildCustomerNumberRequest or deserialisation assigns
     * it throws UninitializedPropertyAccessException, and that includes reads through toString.
     */
    @Json(name = "request")lateinit var request: Skapa01Overfun_ftg01_Service

    /**
     * Replaces any earlier request entirely, and the new select list holds exactly this one
     * condition.
     */
    fun buildCustomerNumberRequest(sebCustomerNo: String){
        this.request = Skapa01Overfun_ftg01_Service().apply {
            selectTypes = mutableListOf()
            selectTypes!!.add(Skapa01Overfun_ftg01_SelectType().apply {
                variableName = "SEB_KUND_NR"
                condition = ConditionType.EQ
                variableValue = sebCustomerNo
            })
        }
    }

    override fun toString(): String {
        return buildString {
            append("{ request: ")
                .append(this@GetTransferMaterialReqData.request.hashCode()).append(" }")
        }
    }
}
