/*
 * Request wrapper holding one Uppdatera01Betalning02_Service; toString shows its hash code and
 * throws if request is unassigned.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Uppdatera01Betalning02ReqD {
    lateinit var request: Uppdatera01Betalning02_Service

    override fun toString(): String {
        return "{ request: ${request.hashCode()} }"
    }
}
