/*
 * Converts a SparseArrayCompat to and from JSON with Int keys, letting the given delegate adapter
 * read and write every element value; a JSON null token yields a null array, and a null array
 * writes JSON null.
 */
package com.melsanor.apputils.appcompat.collect.json

import androidx.collection.SparseArrayCompat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads and writes the array as a JSON object whose names are the decimal keys.
internal class SparseArrayJsonAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<SparseArrayCompat<T>?>() {
    override fun fromJson(reader: JsonReader): SparseArrayCompat<T>? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        val sparseArray: SparseArrayCompat<T> = SparseArrayCompat()
        reader.beginObject()
        while (reader.hasNext()) {
            // toInt rejects names outside Int range, such as "3000000000", with
            // NumberFormatException; on duplicate names the last value wins.
            val key: Int = reader.nextName().toInt()
            val value = delegate.fromJson(reader) as T
            sparseArray.put(key, value)
        }
        reader.endObject()
        return sparseArray
    }

    override fun toJson(writer: JsonWriter, value: SparseArrayCompat<T>?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // With size 0 the loop is skipped and only {} is written.
            writer.beginObject()
            for (index: Int in 0 until value.size()) {
                writer.name(value.keyAt(index).toString())
                delegate.toJson(writer, value.valueAt(index))
            }
            writer.endObject()
        }
    }
}
