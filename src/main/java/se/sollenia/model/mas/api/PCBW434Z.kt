/*
 * Holds a CHAR_200 string and a ROW_ID number, with a generated Moshi JSON adapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PCBW434Z(@get:JvmName("char200") val char200: String, @get:JvmName("rowId") val rowId: Long) {
    override fun toString(): String = "{ CHAR_200: $char200, ROW_ID: $rowId }"
}
