/*
 * Holds one required company identifier, read and written as COMPANY_ID, and prints it as {
 * COMPANY_ID: value }.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class USRINF01SME(
    @JvmField val companyId: String
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{ COMPANY_ID: ").append(companyId)
        sb.append(" }")
        return sb.toString()
    }
}
