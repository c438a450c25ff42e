/*
 * Carries one lateinit request; toString exposes only its hash code and fails if unset.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekTransferDetailsReqData {
    lateinit var request: Hamta03Overfor03_Service

    override fun toString(): String {
        return "{ request: ${request.hashCode()} }"
    }
}
