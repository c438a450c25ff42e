/*
 * Converts AddPlotFileResponse to and from JSON with the keys file_id, file_name, is_ok and
 * errors. fromJson collects each key into a nullable local. It requires the three constructor
 * values and treats errors as optional. toJson always writes all four keys in that order. The
 * errors list goes through a list adapter whose elements use the adapter Moshi resolves for
 * AddPlotFileError.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddPlotFileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddPlotFileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_id", "file_name", "is_ok", "errors")
    /**
     * javaPrimitiveType asks Moshi for the adapter of the primitive long, not the boxed
     * java.lang.Long, and the same holds for boolean below.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "file_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "file_name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_ok")
    private val mutableListOfAddPlotFileErrorAdapter: JsonAdapter<MutableList<AddPlotFileError>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, AddPlotFileError::class.java),
            emptySet(),
            "errors"
        )

    override fun fromJson(reader: JsonReader): AddPlotFileResponse {
        var fileId: Long? = null
        var fileName: String? = null
        var isOk: Boolean? = null
        var errors: MutableList<AddPlotFileError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 follow the order of names in options. If either list is reordered
            // without the other, values go to the wrong local.
            when (reader.selectName(options)) {
                0 -> fileId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_id", "file_id", reader)
                1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_name", "file_name", reader)
                2 -> isOk = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_ok", "is_ok", reader)
                3 -> errors = mutableListOfAddPlotFileErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required keys are checked in the order file_id, file_name, is_ok, so the first
        // absent one is the one reported.
        return AddPlotFileResponse(
            fileId = fileId ?: throw Util.missingProperty("file_id", "file_id", reader),
            fileName = fileName ?: throw Util.missingProperty("file_name", "file_name", reader),
            isOk = isOk ?: throw Util.missingProperty("is_ok", "is_ok", reader)
        ).apply {
            // When errors is absent, the class's empty list stays. For example,
            // {"file_id":7,"file_name":"a.txt","is_ok":true} yields errors == []. An explicit null
            // for errors still throws in the loop.
            errors?.let { this.errors = it }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddPlotFileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_id")
        longAdapter.toJson(writer, value_.fileId)
        writer.name("file_name")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("is_ok")
        booleanAdapter.toJson(writer, value_.isOk)
        writer.name("errors")
        // errors is written even when it is empty, as [].
        mutableListOfAddPlotFileErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddPlotFileResponse)"
    }
}
