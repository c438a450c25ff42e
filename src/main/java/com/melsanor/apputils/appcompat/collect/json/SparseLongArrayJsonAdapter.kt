/*
 * Stateless adapter converting a SparseLongArray, which has Int keys and Long values, to a JSON
 * object and back; JSON null reads as a null array, and a null array writes as null.
 */
package com.melsanor.apputils.appcompat.collect.json

import android.util.SparseLongArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads and writes the array as a JSON object whose names are the decimal keys.
internal object SparseLongArrayJsonAdapter : JsonAdapter<SparseLongArray?>() {
    override fun fromJson(reader: JsonReader): SparseLongArray? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val sparseArray: SparseLongArray = SparseLongArray()
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are still Int, so a name such as "5000000000" throws NumberFormatException even
            // though that number would be a valid value.
            val key: Int = reader.nextName().toInt()
            val value: Long = reader.nextLong()
            sparseArray.put(key, value)
        }
        reader.endObject()
        return sparseArray
    }

    override fun toJson(writer: JsonWriter, value: SparseLongArray?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            // Members are emitted in index order, ascending by key.
            for (index: Int in 0 until value.size()) {
                writer.name(value.keyAt(index).toString())
                writer.value(value.valueAt(index))
            }
            writer.endObject()
        }
    }
}
