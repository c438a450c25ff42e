/*
 * Maps Hamta11Mobilnummer01RspD to and from a JSON object with the keys "d" and "X", and hands
 * each value to a Moshi adapter for its type. Neither key is required when reading: a missing key,
 * or one whose adapter returns null, leaves that field null, and any other key is skipped. Writing
 * always emits both keys, "d" first and then "X", even when a field is null, and leaves null
 * handling of the value to each adapter.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import se.sollenia.model.mas.api.Hamta11Mobilnummer01_Service
import se.sollenia.model.mas.api.SebException

internal class Hamta11Mobilnummer01RspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Hamta11Mobilnummer01RspD>() {
    /**
     * The order matters: selectName returns 0 for "d" and 1 for "X", which matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")

    private val nullableHamta11Mobilnummer01_ServiceAdapter:
            JsonAdapter<Hamta11Mobilnummer01_Service?> = moshi.adapter(
            Hamta11Mobilnummer01_Service::class.java, emptySet(), "d")

    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter(SebException::class.java, emptySet(), "X")

    override fun toJson(writer: JsonWriter, value: Hamta11Mobilnummer01RspD?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("d")
        nullableHamta11Mobilnummer01_ServiceAdapter.toJson(writer, value.service)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Hamta11Mobilnummer01RspD {
        var service: Hamta11Mobilnummer01_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name is not consumed by selectName, so it is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // Nothing checks for null here; for example, an object holding only "X" yields
                // service = null with only exception set.
                0 -> service = nullableHamta11Mobilnummer01_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Hamta11Mobilnummer01RspD(
            service = service,
            exception = exception
        )
    }

    /**
     * The capacity of 46 matches the appended text: 21 + 24 for the class name + 1.
     */
    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(Hamta11Mobilnummer01RspD)") }
}
