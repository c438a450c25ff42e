/*
 * Wraps one lateinit request; toString shows only its hash code and fails if unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPreferredAccountReqData {
    lateinit var request: Hamta01Forv_konto01_Service
    override fun toString(): String {
        return "{ request: ${request.hashCode()} }"
    }
}
