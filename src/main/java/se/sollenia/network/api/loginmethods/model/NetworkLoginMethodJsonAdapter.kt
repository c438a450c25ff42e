/*
 * Converts NetworkLoginMethod to and from a JSON object, mapping the snake_case keys
 * disabled_message and presentation_mode to their properties. On reading, each recognised key is
 * matched by its position in options, decoded by one of three shared adapters and held in a
 * nullable local. After the object closes, the required locals are checked and the data class is
 * built. On writing, all ten keys go out in one fixed order, each through the same adapter used to
 * read it.
 */
package se.sollenia.network.api.loginmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkLoginMethodJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkLoginMethod>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the when branches below, for example "disabled_message" is index 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "default", "description", "title", "enabled", "disabled_message", "type", "icon", "presentation_mode", "url"
        )
    /**
     * One instance serves the four required string fields id, description, title and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(), "id"
        )
    /**
     * Uses the primitive boolean type and serves both default and enabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "default"
        )
    /**
     * Serves disabledMessage, icon, presentationMode and url, whose results are stored with no
     * null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "disabledMessage"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(NetworkLoginMethod)")
    }

    /**
     * A key that appears twice overwrites its earlier value, so the last one wins. Optional keys
     * that never appear stay null.
     */
    override fun fromJson(reader: JsonReader): NetworkLoginMethod {
        reader.beginObject()
        var id: String? = null
        var default: Boolean? = null
        var description: String? = null
        var title: String? = null
        var enabled: Boolean? = null
        var disabledMessage: String? = null
        var type: String? = null
        var icon: String? = null
        var presentationMode: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, during the loop,
                    // before the object is finished.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    default = booleanAdapter.fromJson(reader)
                    if (default == null) {
                        throw Util.unexpectedNull("default", "default", reader)
                    }
                }

                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                4 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }

                // A null or absent value is accepted here, unlike the required fields.
                5 -> disabledMessage = nullableStringAdapter.fromJson(reader)
                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                7 -> icon = nullableStringAdapter.fromJson(reader)
                8 -> presentationMode = nullableStringAdapter.fromJson(reader)
                9 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its whole value are consumed, so extra keys such
                    // as a nested object are ignored rather than breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the object closes and catch a required key that never
        // appeared. An explicit null has already failed inside the loop, so the two cases raise
        // different errors.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (default == null) {
            throw Util.missingProperty("default", "default", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (enabled == null) {
            throw Util.missingProperty("enabled", "enabled", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        // Every required local has been checked above, so Kotlin treats them as non-null here.
        return NetworkLoginMethod(
            id = id,
            default = default,
            description = description,
            title = title,
            enabled = enabled,
            disabledMessage = disabledMessage,
            type = type,
            icon = icon,
            presentationMode = presentationMode,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkLoginMethod?) {
        // Non-null input is required, and the adapter does not write a JSON null for a missing
        // value itself.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("default")
        booleanAdapter.toJson(writer, value.default)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("disabled_message")
        // Null optional values are still given a name, and the writer's own settings decide
        // whether such a key appears in the output.
        nullableStringAdapter.toJson(writer, value.disabledMessage)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("presentation_mode")
        nullableStringAdapter.toJson(writer, value.presentationMode)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
