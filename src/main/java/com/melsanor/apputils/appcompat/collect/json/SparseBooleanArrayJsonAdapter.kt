/*
 * Stateless singleton adapter that maps a SparseBooleanArray to a JSON object of boolean members
 * and back, with JSON null and a null array mapping to each other.
 */
package com.melsanor.apputils.appcompat.collect.json

import android.util.SparseBooleanArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads and writes the array as a JSON object whose names are the decimal keys.
internal object SparseBooleanArrayJsonAdapter : JsonAdapter<SparseBooleanArray?>() {
    override fun fromJson(reader: JsonReader): SparseBooleanArray? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val sparseArray: SparseBooleanArray = SparseBooleanArray()
        reader.beginObject()
        while (reader.hasNext()) {
            // Each name must be a decimal Int; a non-numeric or out-of-range name throws
            // NumberFormatException.
            val key: Int = reader.nextName().toInt()
            // nextBoolean accepts only a JSON boolean here, so a member such as "1": 1 fails
            // rather than reading as true.
            val value: Boolean = reader.nextBoolean()
            sparseArray.put(key, value)
        }
        reader.endObject()
        return sparseArray
    }

    override fun toJson(writer: JsonWriter, value: SparseBooleanArray?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            for (index: Int in 0 until value.size()) {
                writer.name(value.keyAt(index).toString())
                writer.value(value.valueAt(index))
            }
            writer.endObject()
        }
    }
}
