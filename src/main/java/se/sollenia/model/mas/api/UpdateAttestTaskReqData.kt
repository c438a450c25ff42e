/*
 * Request wrapper for one Uppdatera02Bunt03_Service under the key request; toString prints only
 * that object's hash code and throws if request is unassigned.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateAttestTaskReqData {
    lateinit var request: Uppdatera02Bunt03_Service

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{ request: ").append(request.hashCode())
        sb.append(" }")
        return sb.toString()
    }
}
