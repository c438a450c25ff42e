/*
 * Serializes Kolla11SmsOtp01RspD as a JSON object with the members "d" and "X", each handled by
 * the Moshi adapter for its field type. When reading, both members are optional and unknown
 * members are dropped, so {} produces an instance with both fields null. When writing, both names
 * are always emitted in a fixed order, whatever the field values are.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import se.sollenia.model.mas.api.Kolla11Smsotp01_Service
import se.sollenia.model.mas.api.SebException

internal class Kolla11SmsOtp01RspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Kolla11SmsOtp01RspD>() {
    /**
     * The indexes follow the argument order: 0 for "d", 1 for "X", and -1 for no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")

    private val nullableKolla11Smsotp01_ServiceAdapter: JsonAdapter<Kolla11Smsotp01_Service?> =
        moshi.adapter(Kolla11Smsotp01_Service::class.java, emptySet(), "d")

    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter(SebException::class.java, emptySet(), "X")

    override fun toJson(writer: JsonWriter, value: Kolla11SmsOtp01RspD?) {
        // A null top-level value is refused here, whereas null fields inside a non-null value are
        // passed on to their adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("d")
        nullableKolla11Smsotp01_ServiceAdapter.toJson(writer, value.service)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Kolla11SmsOtp01RspD {
        var service: Kolla11Smsotp01_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the pending name and its value have to be skipped to keep the reader
                    // aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
                // If "d" or "X" repeats, the last occurrence wins, and a null result is stored
                // without an error.
                0 -> service = nullableKolla11Smsotp01_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Kolla11SmsOtp01RspD(
            service = service,
            exception = exception
        )
    }

    /**
     * 41 characters: 21 for the prefix, 19 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(41) { append("GeneratedJsonAdapter(Kolla11SmsOtp01RspD)") }
}
