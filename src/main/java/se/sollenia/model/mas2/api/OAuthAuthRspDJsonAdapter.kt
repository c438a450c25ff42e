/*
 * Reads and writes the OAuth authorize answer, in which status, code and state are all required.
 * Fields are collected while the object is read, and the answer is built only after endObject.
 * Keys can therefore come in any order, and a repeated key keeps its last value.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthAuthRspDJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthAuthRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "state")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("OAuthAuthRspD").append(')') }

    override fun fromJson(reader: JsonReader): OAuthAuthRspD {
        var status: Int? = null
        var code: String? = null
        var state: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields fails at once with a JsonDataException
                // naming the field.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never came fails here, after the whole object is read; for example
        // {"status":200,"code":"c"} throws for state.
        return OAuthAuthRspD(
            status ?: throw Util.missingProperty("status", "status", reader),
            code ?: throw Util.missingProperty("code", "code", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthAuthRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
