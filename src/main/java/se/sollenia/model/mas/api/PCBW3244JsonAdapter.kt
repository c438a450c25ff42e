/*
 * Reads and writes PCBW3244, which has no properties, as a JSON object. Reading accepts any object
 * and discards all of its contents. Writing a non-null value always produces {}.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PCBW3244JsonAdapter(moshi: Moshi) : JsonAdapter<PCBW3244>() {
    /**
     * With no names listed, selectName returns -1 for every key, so each key falls into the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): PCBW3244 {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PCBW3244()
    }

    override fun toJson(writer: JsonWriter, value: PCBW3244?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(PCBW3244)")
    }
}
