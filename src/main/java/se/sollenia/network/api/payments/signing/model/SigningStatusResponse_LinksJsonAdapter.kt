/*
 * Reads and writes the _links object of the status answer for Moshi. fromJson keeps only
 * scaRedirect, delegating its value to whatever adapter Moshi supplies for ScaRedirect, and toJson
 * writes that one key back.
 */
package se.sollenia.network.api.payments.signing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class SigningStatusResponse_LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SigningStatusResponse.Links>() {
    /**
     * Index 0 is scaRedirect; every other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scaRedirect")

    private val nullableScaRedirectAdapter: JsonAdapter<SigningStatusResponse.ScaRedirect?> =
        moshi.adapter(SigningStatusResponse.ScaRedirect::class.java, emptySet(), "scaRedirect")

    override fun fromJson(reader: JsonReader): SigningStatusResponse.Links {
        var scaRedirect: SigningStatusResponse.ScaRedirect? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scaRedirect = nullableScaRedirectAdapter.fromJson(reader)
                -1 -> {
                    // Other link entries are dropped, whatever their shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object or one without scaRedirect still yields a Links, with a null
        // scaRedirect.
        return SigningStatusResponse.Links(scaRedirect = scaRedirect)
    }

    override fun toJson(writer: JsonWriter, value: SigningStatusResponse.Links?) {
        // Null is rejected here; a null Links needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("scaRedirect")
        nullableScaRedirectAdapter.toJson(writer, value.scaRedirect)
        writer.endObject()
    }

    /**
     * Capacity 49 matches the text length.
     */
    override fun toString(): String =
        buildString(capacity = 49) { append("GeneratedJsonAdapter(SigningStatusResponse.Links)") }
}
