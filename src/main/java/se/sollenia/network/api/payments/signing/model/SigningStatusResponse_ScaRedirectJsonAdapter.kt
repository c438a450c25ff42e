/*
 * Reads and writes the scaRedirect object for Moshi, keeping only its href string. fromJson scans
 * the object's keys, and any key other than href is skipped.
 */
package se.sollenia.network.api.payments.signing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class SigningStatusResponse_ScaRedirectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigningStatusResponse.ScaRedirect>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href")

    /**
     * A null or absent href is allowed and stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "href")

    override fun fromJson(reader: JsonReader): SigningStatusResponse.ScaRedirect {
        var href: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> href = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without href still gives a ScaRedirect, so the mapper's href ends up null.
        return SigningStatusResponse.ScaRedirect(href = href)
    }

    override fun toJson(writer: JsonWriter, value: SigningStatusResponse.ScaRedirect?) {
        if (value == null) {
            // Null is rejected here and must be handled by a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("href")
        nullableStringAdapter.toJson(writer, value.href)
        writer.endObject()
    }

    /**
     * Capacity 55 matches the length of the appended text.
     */
    override fun toString(): String =
        buildString(capacity = 55) { append("GeneratedJsonAdapter(SigningStatusResponse.ScaRedirect)") }
}
