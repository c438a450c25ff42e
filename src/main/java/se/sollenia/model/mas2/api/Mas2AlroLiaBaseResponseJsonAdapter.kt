/*
 * Turns the error body of a secure messages answer into a fresh Mas2AlroLiaBaseResponse and back;
 * fields other than code and details are neither read nor written here.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the error body of a secure messages answer: "code" and "details", both
 * optional. Unknown keys are skipped.
 */
class Mas2AlroLiaBaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Mas2AlroLiaBaseResponse>() {
    /**
     * Matched by position: selectName gives 0 for code, 1 for details and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "details")

    /**
     * One nullable String adapter serves both fields, so a JSON null leaves the field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): Mas2AlroLiaBaseResponse {
        val response = Mas2AlroLiaBaseResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> response.code = nullableStringAdapter.fromJson(reader)
                1 -> response.details = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return response
    }

    /**
     * Both keys are always written; a null field goes out as JSON null, or is left out when the
     * writer does not serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value: Mas2AlroLiaBaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Mas2AlroLiaBaseResponse)"
}
