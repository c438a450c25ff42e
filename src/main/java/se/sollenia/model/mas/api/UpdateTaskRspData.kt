/*
 * Response wrapper holding an optional Uppdatera01Bunt03_Service payload and an optional
 * SebException; either or both may be null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateTaskRspData(
    @JvmField val service: Uppdatera01Bunt03_Service?,
    @JvmField val exception: SebException?,
) {
    override fun toString(): String {
        val sb = StringBuilder()
        // The labels d and X match the JSON keys, and an absent part prints as null.
        sb.append("{ d: ").append(service?.hashCode())
        sb.append(", X: ").append(exception?.hashCode())
        sb.append(" }")
        return sb.toString()
    }
}
