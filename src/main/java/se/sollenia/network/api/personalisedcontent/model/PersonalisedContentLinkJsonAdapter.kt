/*
 * Parses and writes PersonalisedContentLink the same way the item adapter does. Keys are gathered
 * into locals, unknown keys are skipped, and the link is built after the object closes.
 * friendlyUrl, url and target must be present and non-null, while title may be null or absent.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalisedContentLinkJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalisedContentLink>() {
    override fun fromJson(reader: JsonReader): PersonalisedContentLink {
        var friendlyUrl: String? = null
        var url: String? = null
        var title: String? = null
        var target: PersonalisedContentLinkTargetType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order: 0 is friendlyUrl, 1 is url, 2 is title and 3 is
            // target.
            when (reader.selectName(options)) {
                0 -> friendlyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "friendlyUrl",
                    "friendlyUrl",
                    reader,
                )
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader,
                )
                2 -> title = nullableStringAdapter.fromJson(reader)
                // A target string not mapped in the enum fails inside the enum adapter, while an
                // empty string maps to EMPTY.
                3 -> target = personalisedContentLinkTargetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "target",
                    "target",
                    reader,
                )
                -1 -> {
                    // Unlisted keys are dropped along with their values, and a repeated listed key
                    // overwrites the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent required keys are caught only here, after endObject, in argument order. For
        // example, an object with only url and title fails on friendlyUrl first.
        return PersonalisedContentLink(
            friendlyUrl = friendlyUrl ?: throw Util.missingProperty(
                "friendlyUrl",
                "friendlyUrl",
                reader,
            ),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            title = title,
            target = target ?: throw Util.missingProperty("target", "target", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedContentLink?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the four keys in a fixed order, and only title can be null.
        writer.beginObject()
        writer.name("friendlyUrl")
        stringAdapter.toJson(writer, value_.friendlyUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("target")
        personalisedContentLinkTargetTypeAdapter.toJson(writer, value_.target)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("friendlyUrl", "url", "title", "target")

    /**
     * Shared by friendlyUrl and url. The callers above reject null results, not this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "friendlyUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val personalisedContentLinkTargetTypeAdapter: JsonAdapter<PersonalisedContentLinkTargetType> = moshi.adapter(
        PersonalisedContentLinkTargetType::class.java,
        emptySet(),
        "target",
    )

    override fun toString(): String {
        // Capacity 45 only presizes the builder; the text is
        // GeneratedJsonAdapter(PersonalisedContentLink).
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("PersonalisedContentLink").append(')')
        }
    }
}
