/*
 * Converts AddPlotFileError to and from a JSON object with the keys error_code and error_message.
 * fromJson collects each field into a nullable local and builds the object only after endObject,
 * so the order of keys in the input does not matter. toJson writes both keys in a fixed order
 * through one shared String adapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddPlotFileErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AddPlotFileError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error_code", "error_message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error_code")

    override fun fromJson(reader: JsonReader): AddPlotFileError {
        var errorCode: String? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed. A key
            // that appears twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error_code", "error_code", reader)
                1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error_message", "error_message", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here. A null value was already rejected
        // in the loop by unexpectedNull.
        return AddPlotFileError(
            errorCode = errorCode ?: throw Util.missingProperty("error_code", "error_code", reader),
            errorMessage = errorMessage ?: throw Util.missingProperty("error_message", "error_message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddPlotFileError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.name("error_message")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddPlotFileError)"
    }
}
