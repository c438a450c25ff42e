/*
 * Converts ExtraPaymentLinksRspD to and from a JSON object whose only known key is "links", and
 * hands that value to Moshi's adapter for ExtraPaymentLinks. Reading requires a non-null "links"
 * member and ignores every other key. Writing always emits that single member.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import se.sollenia.model.mas.adapter.model.ExtraPaymentLinks

import com.squareup.moshi.internal.Util as JsonErrors

internal class ExtraPaymentLinksRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraPaymentLinksRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("links")

    /**
     * The field name passed here is used only to label lookup errors; no qualifier annotations
     * apply.
     */
    private val extraPaymentLinksAdapter: JsonAdapter<ExtraPaymentLinks> =
        moshi.adapter(ExtraPaymentLinks::class.java, emptySet(), "links")

    override fun toJson(writer: JsonWriter, value: ExtraPaymentLinksRspD?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("links")
        extraPaymentLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExtraPaymentLinksRspD {
        var links: ExtraPaymentLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // When selectName returns -1 it does not consume the name, so the name must be
                    // skipped before its value; {"x":1,"links":{}} skips x and then reads links.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit "links": null fails at once. If the key appears twice, the later
                // value overwrites the earlier one.
                0 -> links = extraPaymentLinksAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("links", "links", reader)
            }
        }
        reader.endObject()
        // If no "links" key appeared at all, links is still null here, and the missing-property
        // error is raised after the object has been closed.
        return ExtraPaymentLinksRspD(links = links ?: throw JsonErrors.missingProperty("links", "links", reader))
    }

    /**
     * The capacity of 43 is exactly the length of the appended text: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the class name and 1 for ")".
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(ExtraPaymentLinksRspD)") }
}
