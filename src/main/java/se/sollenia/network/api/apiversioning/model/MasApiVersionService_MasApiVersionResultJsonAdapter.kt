/*
 * Converts MasApiVersionResult to and from JSON with a single apiVersions key whose value is a
 * string-to-string map. The map adapter comes from Moshi for the parameterized Map<String, String>
 * type. fromJson records whether the key appeared and uses the cached defaults constructor when it
 * did not.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MasApiVersionService_MasApiVersionResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasApiVersionService.MasApiVersionResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apiVersions")

    /**
     * Types.newParameterizedType supplies the generic type, since Map::class.java alone carries no
     * key or value types.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ), emptySet(), "apiVersions"
        )

    override fun toString(): String =
        buildString(62) { append("GeneratedJsonAdapter(MasApiVersionService.MasApiVersionResult)") }

    override fun fromJson(reader: JsonReader): MasApiVersionService.MasApiVersionResult {
        var apiVersions: Map<String, String>? = null
        reader.beginObject()
        // Only bit 0 is used: reading apiVersions clears it, giving 0xfffffffe, even when the
        // value is JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    apiVersions = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()

        // Fields missing from the JSON get their defaults through the synthetic constructor.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            MasApiVersionService.MasApiVersionResult(apiVersions)
        } else {
            // Example: {"other":1} is skipped entirely, so mask0 stays -1 and the constructor
            // found here applies the null default for apiVersions.
            val constructorRef = this.constructorRef ?: MasApiVersionService.MasApiVersionResult::class.java
                .getDeclaredConstructor(
                        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            constructorRef.newInstance(apiVersions, mask0, null)
        }
        return result
    }

    @Volatile
    private var constructorRef: Constructor<MasApiVersionService.MasApiVersionResult>? = null

    override fun toJson(writer: JsonWriter, value: MasApiVersionService.MasApiVersionResult?) {
        // The value must be non-null, though its map may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiVersions")
        nullableMapOfStringStringAdapter.toJson(writer, value.apiVersions)
        writer.endObject()
    }
}
