/*
 * Public singleton adapter that turns a SparseIntArray into a JSON object of integer members and
 * reads such an object back, mapping JSON null to a null array in both directions.
 */
package com.melsanor.apputils.appcompat.collect.json

import android.util.SparseIntArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads and writes the array as a JSON object whose names are the decimal keys.
object SparseIntArrayJsonAdapter : JsonAdapter<SparseIntArray?>() {
    override fun fromJson(reader: JsonReader): SparseIntArray? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val sparseArray: SparseIntArray = SparseIntArray()
        reader.beginObject()
        while (reader.hasNext()) {
            val key: Int = reader.nextName().toInt()
            // nextInt fails on values that are not whole numbers within Int range, such as 1.5.
            val value: Int = reader.nextInt()
            sparseArray.put(key, value)
        }
        reader.endObject()
        return sparseArray
    }

    override fun toJson(writer: JsonWriter, value: SparseIntArray?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            for (index: Int in 0 until value.size()) {
                writer.name(value.keyAt(index).toString())
                // Widened to Long to call JsonWriter.value(Long); 7 is still written as 7.
                writer.value(value.valueAt(index).toLong())
            }
            writer.endObject()
        }
    }
}
