/*
 * Declares PCBW3244, a JSON-mapped class that has no properties.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class PCBW3244() {
    override fun toString(): String = ""
}
