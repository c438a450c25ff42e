/*
 * Reads and writes MasApiVersionRequest as a JSON object with one "request" key, handing the
 * nested value to the MasApiVersionService adapter taken from Moshi. fromJson records in a bitmask
 * whether the key appeared, then picks the plain constructor or a reflective defaults constructor
 * that is looked up once and cached in constructorRef.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MasApiVersionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasApiVersionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val masApiVersionServiceAdapter: JsonAdapter<MasApiVersionService> =
        moshi.adapter(
            MasApiVersionService::class.java, emptySet(), "request"
        )

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(MasApiVersionRequest)") }

    override fun fromJson(reader: JsonReader): MasApiVersionRequest {
        var request: MasApiVersionService? = null
        reader.beginObject()
        // Every bit starts set; bit 0 is cleared once "request" is read, so 0xfffffffe means it
        // was present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    request = masApiVersionServiceAdapter.fromJson(reader)
                    // An explicit JSON null for request is rejected here rather than replaced by
                    // the default.
                    if (request == null) {
                        throw Util.unexpectedNull(
                            "request", "request", reader
                        )
                    }
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()

        // Fields missing from the JSON get their defaults through the synthetic constructor.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            MasApiVersionRequest(request as MasApiVersionService)
        } else {
            // Example: {} leaves mask0 at -1, so bit 0 stays set and this constructor builds the
            // default MasApiVersionService.
            val constructorRef = this.constructorRef ?: MasApiVersionRequest::class.java.getDeclaredConstructor(
                    MasApiVersionService::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                request, mask0, null
            )
        }
        return result
    }

    @Volatile
    private var constructorRef: Constructor<MasApiVersionRequest>? = null

    override fun toJson(writer: JsonWriter, value: MasApiVersionRequest?) {
        if (value == null) {
            // A null top-level value throws; wrapping with nullSafe is needed to write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        masApiVersionServiceAdapter.toJson(writer, value.request)
        writer.endObject()
    }
}
