/*
 * Converts YouthSebIdActivationCodeRspD to and from a JSON object with two required keys,
 * "session" and "orderInfo". Note that the second key is camelCase. fromJson collects both into
 * nullable locals, skips any other key and builds the object after the closing brace. It throws
 * for an explicit null during the scan and for an absent key at construction. toJson writes both
 * keys in that order, and orderInfo goes through the adapter Moshi provides for SebIdOrderInfo.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YouthSebIdActivationCodeRspDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YouthSebIdActivationCodeRspD>() {
    /**
     * Index 0 is "session" and 1 is "orderInfo", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session", "orderInfo")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "session")
    private val sebIdOrderInfoAdapter: JsonAdapter<SebIdOrderInfo> =
        moshi.adapter(SebIdOrderInfo::class.java, emptySet(), "orderInfo")

    /**
     * 50 = 21 for "GeneratedJsonAdapter(" + 28 for the class name + 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(50).apply {
            append("GeneratedJsonAdapter(").append("YouthSebIdActivationCodeRspD")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): YouthSebIdActivationCodeRspD {
        var session: String? = null
        var orderInfo: SebIdOrderInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    session =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "session",
                            "session",
                            reader,
                        )
                }

                // A null orderInfo value throws, and the nested object is read in full by its own
                // adapter.
                1 -> {
                    orderInfo =
                        sebIdOrderInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderInfo",
                            "orderInfo",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its value must be consumed before the loop
                    // continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, session is reported, because it is checked first.
        return YouthSebIdActivationCodeRspD(
            session = session ?: throw Util.missingProperty("session", "session", reader),
            orderInfo = orderInfo ?: throw Util.missingProperty("orderInfo", "orderInfo", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: YouthSebIdActivationCodeRspD?) {
        if (value_ == null) {
            // A null object is rejected, and nullable callers must wrap with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session")
        stringAdapter.toJson(writer, value_.session)
        writer.name("orderInfo")
        sebIdOrderInfoAdapter.toJson(writer, value_.orderInfo)
        writer.endObject()
    }
}
