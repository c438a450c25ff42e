/*
 * Reads and writes ExtraPaymentStatusRspD as a JSON object with one required string member,
 * "status", and uses Moshi's String adapter for the value. Unknown members are skipped while
 * reading. Writing emits exactly that one member.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

internal class ExtraPaymentStatusRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraPaymentStatusRspD>() {
    /**
     * This is a prebuilt name table: selectName returns 0 for "status" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    override fun toJson(writer: JsonWriter, value: ExtraPaymentStatusRspD?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExtraPaymentStatusRspD {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // After a miss in selectName the name is still pending, which is why skipName
                    // must come before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                // The input {"status":null} fails here with an unexpected-null error instead of
                // storing null.
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // The input {} reaches this point with status still null and raises a missing-property
        // error.
        return ExtraPaymentStatusRspD(status = status ?:
            throw JsonErrors.missingProperty("status", "status", reader))
    }

    /**
     * 44 = 21 for "GeneratedJsonAdapter(" + 22 for the class name + 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(ExtraPaymentStatusRspD)") }
}
