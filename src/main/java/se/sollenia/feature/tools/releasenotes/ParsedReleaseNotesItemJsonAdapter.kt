/*
 * Reads and writes a ParsedReleaseNotesItem as a JSON object whose keys match its property names.
 * fromJson matches each key by its index in options, fills local variables, skips unknown keys and
 * builds the item when the object ends. toJson writes the keys in one fixed order. Both string
 * adapters are taken from the Moshi instance once, at construction, and serve both directions.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

internal class ParsedReleaseNotesItemJsonAdapter(moshi: Moshi) : JsonAdapter<ParsedReleaseNotesItem>() {
    /**
     * Key order fixes the indexes selectName returns (0 is type, 7 is
     * english_accessibility_label), so the when branches below must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "image_name", "swedish_title",
            "swedish_body", "english_title", "english_body", "swedish_accessibility_label",
            "english_accessibility_label")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "type")


    /**
     * Shared by the seven optional text fields; a JSON null just leaves that field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "image_name")


    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value because each
     * branch only reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): ParsedReleaseNotesItem {
        reader.beginObject()

        var type: String? = null
        var image_name: String? = null
        var swedish_title: String? = null
        var swedish_body: String? = null
        var english_title: String? = null
        var english_body: String? = null
        var swedish_accessibility_label: String? = null
        var english_accessibility_label: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type fails here at once with unexpectedNull, not later as a
                // missing key.
                0 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("type", "type", reader)
                1 -> image_name = nullableStringAdapter.fromJson(reader)
                2 -> swedish_title = nullableStringAdapter.fromJson(reader)
                3 -> swedish_body = nullableStringAdapter.fromJson(reader)
                4 -> english_title = nullableStringAdapter.fromJson(reader)
                5 -> english_body = nullableStringAdapter.fromJson(reader)
                6 -> swedish_accessibility_label = nullableStringAdapter.fromJson(reader)
                7 -> english_accessibility_label = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type is the only required key: {"image_name":"x"} gets here with type still null and
        // throws missingProperty after endObject.
        return ParsedReleaseNotesItem(
                type = type ?: throw JsonErrors.missingProperty("type", "type", reader),
                image_name = image_name,
                swedish_title = swedish_title,
                swedish_body = swedish_body,
                english_title = english_title,
                english_body = english_body,
                swedish_accessibility_label = swedish_accessibility_label,
                english_accessibility_label = english_accessibility_label,
        )
    }


    override fun toJson(writer: JsonWriter, value: ParsedReleaseNotesItem?) {
        // A null item can't be written; callers must wrap this adapter null-safely, as the message
        // says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("image_name")
        nullableStringAdapter.toJson(writer, value.image_name)
        writer.name("swedish_title")
        nullableStringAdapter.toJson(writer, value.swedish_title)
        writer.name("swedish_body")
        nullableStringAdapter.toJson(writer, value.swedish_body)
        writer.name("english_title")
        nullableStringAdapter.toJson(writer, value.english_title)
        writer.name("english_body")
        nullableStringAdapter.toJson(writer, value.english_body)
        writer.name("swedish_accessibility_label")
        nullableStringAdapter.toJson(writer, value.swedish_accessibility_label)
        writer.name("english_accessibility_label")
        nullableStringAdapter.toJson(writer, value.english_accessibility_label)
        writer.endObject()
    }


    /**
     * Capacity 44 is the exact label length: 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ParsedReleaseNotesItem")
        append(')')
    }
}
