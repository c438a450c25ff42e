package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OtpPhoneNumberRspDJsonAdapter(moshi: Moshi) : JsonAdapter<OtpPhoneNumberRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("OtpPhoneNumberRspD").append(')') }

    override fun fromJson(reader: JsonReader): OtpPhoneNumberRspD {
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OtpPhoneNumberRspD(phoneNumber)
    }

    override fun toJson(writer: JsonWriter, value: OtpPhoneNumberRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
}
