/*
 * Converts DigipassVerifyReqD to and from a JSON object with the string keys userId and code.
 * fromJson collects both values into locals and skips any other key. It builds the object only
 * after the JSON object closes, so a key given as null and a key left out fail with different
 * errors. toJson refuses a null value and otherwise writes both keys.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class DigipassVerifyReqDJsonAdapter(moshi: Moshi) : JsonAdapter<DigipassVerifyReqD?>() {
    /**
     * The index order here is what selectName returns: 0 for userId, 1 for code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = buildString(capacity = 40) { append("GeneratedJsonAdapter(", "DigipassVerifyReqD", ")") }

    override fun fromJson(reader: JsonReader): DigipassVerifyReqD {
        var userId: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("userId", "userId", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DigipassVerifyReqD().apply {
            // A key absent from the JSON leaves its local null, and that throws missingProperty
            // here.
            this.userId = userId ?: throw JsonErrors.missingProperty("userId", "userId", reader)
            this.code = code ?: throw JsonErrors.missingProperty("code", "code", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: DigipassVerifyReqD?) {
        // Null values are refused; wrap with nullSafe() to write them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
