/*
 * Converts the application content answer to and from JSON. fromJson reads only the "result" key,
 * hands its value to Moshi's adapter for the nested Result type, and skips every other key. It
 * builds the answer with whatever result it found, which is null when the key is absent or null.
 * toJson writes the one key back through the same nested adapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplicationContentRspDJsonAdapter(moshi: Moshi) : JsonAdapter<ApplicationContentRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val nullableResultAdapter: JsonAdapter<ApplicationContentRspD.Result?> =
        moshi.adapter(ApplicationContentRspD.Result::class.java, emptySet(), "result")

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("ApplicationContentRspD").append(')') }

    override fun fromJson(reader: JsonReader): ApplicationContentRspD {
        var result: ApplicationContentRspD.Result? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If "result" repeats, the later value overwrites the earlier one, so the last one
            // wins.
            when (reader.selectName(options)) {
                0 -> result = nullableResultAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApplicationContentRspD(result)
    }

    override fun toJson(writer: JsonWriter, value: ApplicationContentRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result")
        nullableResultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
