/*
 * Converts an androidx LongSparseArray to and from JSON, letting the wrapped adapter read and
 * write each element value while this class handles the Long keys; JSON null and a null array map
 * to each other.
 */
package com.melsanor.apputils.appcompat.collect.json

import androidx.collection.LongSparseArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads and writes the array as a JSON object whose names are the decimal keys.
internal class LongSparseArrayJsonAdapter<T>(private val mDelegate: JsonAdapter<T>) : JsonAdapter<LongSparseArray<T>?>() {
    override fun fromJson(reader: JsonReader): LongSparseArray<T>? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val sparseArray: LongSparseArray<T> = LongSparseArray()
        reader.beginObject()
        while (reader.hasNext()) {
            // Names must parse as Long, so "42" gives key 42 and "x" throws NumberFormatException;
            // a repeated name overwrites the earlier value through put.
            val key: Long = reader.nextName().toLong()
            val value = mDelegate.fromJson(reader) as T
            sparseArray.put(key, value)
        }
        reader.endObject()
        return sparseArray
    }

    override fun toJson(writer: JsonWriter, value: LongSparseArray<T>?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            // Members are written in index order, which is ascending key order.
            for (index: Int in 0 until value.size()) {
                writer.name(value.keyAt(index).toString())
                mDelegate.toJson(writer, value.valueAt(index))
            }
            writer.endObject()
        }
    }
}
