/*
 * Reads and writes a ParsedReleaseNotesSection as a JSON object holding a version string and an
 * items array, by the same select, skip and build steps as the other adapters. Both keys are
 * required and must not be null, so a section that lacks either one fails to parse instead of
 * yielding a partial section.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

internal class ParsedReleaseNotesSectionJsonAdapter(moshi: Moshi) : JsonAdapter<ParsedReleaseNotesSection>() {
    /**
     * Index 0 is version and 1 is items, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "items")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "version")


    /**
     * Each element goes through Moshi's adapter for ParsedReleaseNotesItem, so one item without
     * type fails this section and the document around it.
     */
    private val listOfParsedReleaseNotesItemAdapter: JsonAdapter<List<ParsedReleaseNotesItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ParsedReleaseNotesItem::class.java), emptySet<Annotation>(), "items")


    override fun fromJson(reader: JsonReader): ParsedReleaseNotesSection {
        reader.beginObject()

        var version: String? = null
        var items: List<ParsedReleaseNotesItem>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("version", "version", reader)
                1 -> items = listOfParsedReleaseNotesItemAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order: when both keys are missing, the error names version, not
        // items.
        return ParsedReleaseNotesSection(
                version = version ?: throw JsonErrors.missingProperty("version", "version", reader),
                items = items ?: throw JsonErrors.missingProperty("items", "items", reader),
        )
    }


    override fun toJson(writer: JsonWriter, value: ParsedReleaseNotesSection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("items")
        listOfParsedReleaseNotesItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }


    /**
     * 47 = 21 + 25 + 1 characters, the exact label length.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ParsedReleaseNotesSection")
        append(')')
    }
}
