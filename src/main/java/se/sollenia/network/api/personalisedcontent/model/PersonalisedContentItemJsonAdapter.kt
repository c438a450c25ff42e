/*
 * Reads and writes PersonalisedContentItem with Moshi by hand, in the shape of a generated
 * adapter. fromJson collects each known key into a local, skips unknown keys, and builds the item
 * only after the object closes. toJson writes all six keys in a fixed order. Sub-adapters are
 * looked up once per adapter instance from the Moshi passed in. Children reuse the item type, so
 * nested items are parsed the same way as the root.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PersonalisedContentItemJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalisedContentItem>() {
    override fun fromJson(reader: JsonReader): PersonalisedContentItem {
        var metadata: PersonalisedContentMetaData? = null
        var heading: String? = null
        var body: String? = null
        var link: PersonalisedContentLink? = null
        var image: String? = null
        var children: List<PersonalisedContentItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers are indexes into options, so the name order there must match
            // these cases.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once with unexpectedNull, before the
                    // rest of the object is read.
                    metadata = personalisedContentMetaDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                }
                1 -> {
                    heading = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    link = nullablePersonalisedContentLinkAdapter.fromJson(reader)
                }
                4 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // Each child is decoded recursively as a full item, so every child also needs
                    // its own metadata.
                    children = nullableListOfPersonalisedContentItemAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returned -1 for an unlisted key, so both the name and the value
                    // are skipped and parsing continues. A repeated listed key simply overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing metadata key is only detected here, after endObject, and is reported with
        // missingProperty.
        return PersonalisedContentItem(
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
            heading = heading,
            body = body,
            link = link,
            image = image,
            children = children,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedContentItem?) {
        if (null == value_) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields below still go through their nullable adapters. Whether those nulls appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("metadata")
        personalisedContentMetaDataAdapter.toJson(writer, value_.metadata)
        writer.name("heading")
        nullableStringAdapter.toJson(writer, value_.heading)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("link")
        nullablePersonalisedContentLinkAdapter.toJson(writer, value_.link)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("children")
        nullableListOfPersonalisedContentItemAdapter.toJson(writer, value_.children)
        writer.endObject()
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("metadata", "heading", "body", "link", "image", "children")

    private val personalisedContentMetaDataAdapter: JsonAdapter<PersonalisedContentMetaData> = moshi.adapter(
        PersonalisedContentMetaData::class.java,
        emptySet(),
        "metadata",
    )

    /**
     * This one String adapter serves heading, body and image, although it was requested under the
     * heading name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "heading")

    private val nullablePersonalisedContentLinkAdapter: JsonAdapter<PersonalisedContentLink?> = moshi.adapter(
        PersonalisedContentLink::class.java,
        emptySet(),
        "link",
    )

    /**
     * The element type is PersonalisedContentItem, so Moshi resolves children through the item
     * adapter.
     */
    private val nullableListOfPersonalisedContentItemAdapter: JsonAdapter<List<PersonalisedContentItem>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PersonalisedContentItem::class.java,
        ),
        emptySet(),
        "children",
    )

    override fun toString(): String {
        // The 45 only presizes the builder; the text is
        // GeneratedJsonAdapter(PersonalisedContentItem).
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("PersonalisedContentItem").append(')')
        }
    }
}
