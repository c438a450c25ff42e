/*
 * Maps TinkProviderImages to and from a JSON object with a required "icon" key and an optional
 * "banner" key. fromJson accepts the keys in any order. It rejects an icon that is null or absent,
 * while a banner that is null or absent both become null. toJson writes both keys. A null banner
 * is handed to the writer as null, and the writer's serializeNulls setting decides whether that
 * key appears in the output.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TinkProviderImagesJsonAdapter(moshi: Moshi) :
    JsonAdapter<TinkProviderImages>() {
    /**
     * selectName returns 0 for "icon", 1 for "banner" and -1 for anything else, and the branches
     * in fromJson follow these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "banner")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "banner")


    override fun toString(): String {
        return "GeneratedJsonAdapter(TinkProviderImages)"
    }

    override fun fromJson(reader: JsonReader): TinkProviderImages {
        var icon: String? = null
        var banner: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An icon that is present but null throws unexpectedNull here. An icon that is
                    // absent throws missingProperty later, when the object is built.
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon",
                        "icon",
                        reader
                    )
                }

                1 -> {
                    // There is no null check here, so an explicit JSON null leaves banner null,
                    // exactly as an absent key does.
                    banner = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TinkProviderImages(
            icon = icon ?: throw Util.missingProperty(
                "icon",
                "icon",
                reader
            ),
            banner = banner
        )
    }

    override fun toJson(writer: JsonWriter, value: TinkProviderImages?) {
        if (value == null) {
            // This adapter does not accept null; callers that need to write JSON null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("banner")
        nullableStringAdapter.toJson(writer, value.banner)
        writer.endObject()
    }

}
