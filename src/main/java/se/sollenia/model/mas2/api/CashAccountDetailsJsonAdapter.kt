package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashAccountDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CashAccountDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountId")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("CashAccountDetails").append(')') }

    override fun fromJson(reader: JsonReader): CashAccountDetails {
        val result = CashAccountDetails()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.accountId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: CashAccountDetails?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)
        writer.endObject()
    }
}
