/*
 * Converts the top-level release notes object to and from JSON. Its one key, sections, goes to a
 * list adapter from Moshi, which reads each element with the adapter Moshi holds for
 * ParsedReleaseNotesSection.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

internal class ParsedReleaseNotesJsonAdapter(moshi: Moshi) : JsonAdapter<ParsedReleaseNotes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sections")


    /**
     * The parameterized type keeps the element type, which List::class.java alone would lose to
     * erasure.
     */
    private val listOfParsedReleaseNotesSectionAdapter: JsonAdapter<List<ParsedReleaseNotesSection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ParsedReleaseNotesSection::class.java), emptySet<Annotation>(), "sections")


    override fun fromJson(reader: JsonReader): ParsedReleaseNotes {
        reader.beginObject()

        var sections: List<ParsedReleaseNotesSection>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "sections": null fails here at once, an absent key fails below with
                // missingProperty, and an empty array gives an empty list.
                0 -> sections = listOfParsedReleaseNotesSectionAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("sections", "sections", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParsedReleaseNotes(
                sections = sections ?: throw JsonErrors.missingProperty("sections", "sections", reader),
        )
    }


    override fun toJson(writer: JsonWriter, value: ParsedReleaseNotes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sections")
        listOfParsedReleaseNotesSectionAdapter.toJson(writer, value.sections)
        writer.endObject()
    }


    /**
     * 40 = 21 + 18 + 1 characters, the exact label length.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ParsedReleaseNotes")
        append(')')
    }
}
