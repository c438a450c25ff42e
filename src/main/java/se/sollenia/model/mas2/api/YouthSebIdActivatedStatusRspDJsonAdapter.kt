/*
 * Converts YouthSebIdActivatedStatusRspD to and from a JSON object with one required key,
 * "status". fromJson scans the keys, keeps the status string and skips unknown keys. Once the
 * object closes, it throws if status never appeared. toJson writes the status back under the same
 * key.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YouthSebIdActivatedStatusRspDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YouthSebIdActivatedStatusRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * 51 = 21 for "GeneratedJsonAdapter(" + 29 for the class name + 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(51).apply {
            append("GeneratedJsonAdapter(").append("YouthSebIdActivatedStatusRspD")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): YouthSebIdActivatedStatusRspD {
        reader.beginObject()
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "status": null throws here, and a repeated key keeps the last value.
                    status =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "status",
                            "status",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "status" throws missingProperty here, after the whole object has been
        // read.
        return YouthSebIdActivatedStatusRspD(
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: YouthSebIdActivatedStatusRspD?) {
        if (value_ == null) {
            // A null object is rejected, and nullSafe() is needed to write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
