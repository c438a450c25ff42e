/*
 * Response with an optional service and error; toString prints their hash codes under the JSON key
 * names.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPreferredAccountRspData(
    val service: Hamta01Forv_konto01_Service?,
    val error: SebException?
){
    override fun toString(): String {
        return "{ d: ${service?.hashCode()}, X: ${error?.hashCode()} }"
    }
}
