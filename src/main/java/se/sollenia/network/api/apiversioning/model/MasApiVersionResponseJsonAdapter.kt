/*
 * Parses the response envelope's "d" and "X" keys into MasApiVersionResponse through nullable
 * nested adapters and writes both keys back out. Keys are matched by index in options, and each
 * read clears one bit in mask0, which later decides between the primary constructor and a cached
 * reflective constructor that fills defaults.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.SebException
import java.lang.reflect.Constructor

class MasApiVersionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasApiVersionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableMasApiVersionServiceAdapter: JsonAdapter<MasApiVersionService?> =
        moshi.adapter(
            MasApiVersionService::class.java, emptySet(), "d"
        )
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter(
            SebException::class.java, emptySet(), "X"
        )

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(MasApiVersionResponse)") }

    override fun fromJson(reader: JsonReader): MasApiVersionResponse {
        var service: MasApiVersionService? = null
        var exception: SebException? = null
        reader.beginObject()
        // Bit 0 tracks "d" and bit 1 tracks "X"; with both read the mask is 0xFFFFFFFC.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    service = nullableMasApiVersionServiceAdapter.fromJson(reader)
                    // An explicit null still clears the bit, which matches the null default
                    // anyway; a repeated key overwrites the earlier value.
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    exception = nullableSebExceptionAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()

        // Fields missing from the JSON get their defaults through the synthetic constructor.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            MasApiVersionResponse(
                service,
                exception
            )
        } else {
            // Example: {"d":{}} clears only bit 0, giving 0xFFFFFFFE, so this branch passes mask0
            // with bit 1 set and the constructor defaults X to null.
            val constructorRef = this.constructorRef ?: MasApiVersionResponse::class.java.getDeclaredConstructor(
                MasApiVersionService::class.java,
                SebException::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructorRef.newInstance(
                service,
                exception,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<MasApiVersionResponse>? = null

    override fun toJson(writer: JsonWriter, value: MasApiVersionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are named for every value, in the order d then X.
        writer.name("d")
        nullableMasApiVersionServiceAdapter.toJson(writer, value.d)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.X)
        writer.endObject()
    }
}
