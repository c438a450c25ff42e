package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OAuthGrantRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthGrantRspData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("OAuthGrantRspData").append(')') }

    override fun fromJson(reader: JsonReader): OAuthGrantRspData {
        val result = OAuthGrantRspData()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: OAuthGrantRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
