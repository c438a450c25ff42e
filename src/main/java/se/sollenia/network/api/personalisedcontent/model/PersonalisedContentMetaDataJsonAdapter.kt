/*
 * Reads and writes PersonalisedContentMetaData for Moshi as a JSON object with the keys "type",
 * "language" and "sourceId". The constructor fetches one delegate adapter per field from the given
 * Moshi instance. fromJson matches each key against a prebuilt options list, hands the value to
 * the matching delegate, and builds the object only after the whole JSON object has been read.
 * toJson writes the three keys in a fixed order through the same delegates.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PersonalisedContentMetaDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<PersonalisedContentMetaData>() {
    /**
     * The index of each name here is what selectName returns, so this order must stay in step with
     * the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "language", "sourceId")

    private val personalisedContentSectionTypeAdapter:
            JsonAdapter<PersonalisedContentSectionType> =
            moshi.adapter(PersonalisedContentSectionType::class.java, emptySet(), "type")
    private val personalisedContentLanguageCodeAdapter:
            JsonAdapter<PersonalisedContentLanguageCode> =
            moshi.adapter(PersonalisedContentLanguageCode::class.java, emptySet(), "language")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "sourceId")

    override fun fromJson(reader: JsonReader): PersonalisedContentMetaData? {
        reader.beginObject()

        var type: PersonalisedContentSectionType? = null
        var language: PersonalisedContentLanguageCode? = null
        var sourceId: String? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and its whole value are skipped, so extra
            // fields such as a nested object are ignored rather than failing the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a key that is present throws at once, and a repeated key simply
                // overwrites the earlier value.
                0 -> type = personalisedContentSectionTypeAdapter.fromJson(reader)
                        ?:
                        throw Util.unexpectedNull("type", "type", reader)
                1 -> language = personalisedContentLanguageCodeAdapter.fromJson(reader)
                        ?:
                        throw Util.unexpectedNull("language", "language", reader)
                2 -> sourceId = stringAdapter.fromJson(reader)
                        ?:
                        throw Util.unexpectedNull("sourceId", "sourceId", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws, so an
        // object holding only "type" and "language" fails on sourceId.
        return PersonalisedContentMetaData(
                type = type
                        ?:
                        throw Util.missingProperty("type", "type",
                                reader),
                language = language
                        ?:
                        throw Util.missingProperty("language", "language",
                                reader),
                sourceId = sourceId
                        ?:
                        throw Util.missingProperty("sourceId", "sourceId",
                                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedContentMetaData?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        personalisedContentSectionTypeAdapter.toJson(writer, value_.type)
        writer.name("language")
        personalisedContentLanguageCodeAdapter.toJson(writer, value_.language)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(capacity = 49) {
                append("GeneratedJsonAdapter").append('(')
                        .append("PersonalisedContentMetaData")
                append(')')
            }
}
