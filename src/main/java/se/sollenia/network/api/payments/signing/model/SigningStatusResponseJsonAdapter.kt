/*
 * Reads and writes SigningStatusResponse as JSON for Moshi. fromJson walks the object key by key,
 * matches each name against options, and hands each value to a sub-adapter built once in the
 * constructor. It then checks the required fields and picks either the plain constructor or a
 * cached reflective one that fills in defaults for absent keys. toJson writes the five keys in a
 * fixed order through the same sub-adapters.
 */
package se.sollenia.network.api.payments.signing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class SigningStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SigningStatusResponse>() {
    @Volatile
    private var constructorRef: Constructor<SigningStatusResponse>? = null

    /**
     * selectName returns the index in this list, so the order must match the when branches 0 to 4;
     * any unlisted name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorisationId",
        "autoStartToken",
        "scaStatus",
        "_links",
        "error_code"
    )

    /**
     * Shared by authorisationId and scaStatus; the name argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorisationId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "autoStartToken")

    private val nullableLinksAdapter: JsonAdapter<SigningStatusResponse.Links?> =
        moshi.adapter(SigningStatusResponse.Links::class.java, emptySet(), "links")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errorCode")

    override fun fromJson(reader: JsonReader): SigningStatusResponse {
        var authorisationId: String? = null
        var autoStartToken: String? = null
        var scaStatus: String? = null
        var links: SigningStatusResponse.Links? = null
        var errorCode: Int? = null
        // Bit 0x10 is cleared once error_code was read; otherwise the default constructor supplies it
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here, while a key that is absent is
                // caught after the loop as missingProperty.
                0 -> authorisationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorisationId", "authorisationId", reader)
                1 -> autoStartToken = nullableStringAdapter.fromJson(reader)
                2 -> scaStatus = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("scaStatus", "scaStatus", reader)
                3 -> links = nullableLinksAdapter.fromJson(reader)
                4 -> {
                    errorCode = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even for "error_code": null, so an explicit null counts
                    // as supplied and goes straight to the constructor.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value, nested objects included, so
                    // extra fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: a body without error_code leaves mask0 at -1, which differs from 0x10.inv()
        // (-17), so the else branch runs; with error_code present, mask0 is -17 and the plain
        // constructor is used.
        if (mask0 == 0x10.inv()) {
            return SigningStatusResponse(
                authorisationId = authorisationId
                    ?: throw Util.missingProperty("authorisationId", "authorisationId", reader),
                autoStartToken = autoStartToken,
                scaStatus = scaStatus ?: throw Util.missingProperty("scaStatus", "scaStatus", reader),
                links = links,
                errorCode = errorCode
            )
        } else {
            // The parameter list mirrors the Kotlin constructor plus the int mask and marker that
            // the default-argument constructor takes; a mismatch would make getDeclaredConstructor
            // throw.
            val localConstructor: Constructor<SigningStatusResponse> = this.constructorRef
                ?: SigningStatusResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    SigningStatusResponse.Links::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to replace with their defaults; the
            // marker argument is passed as null.
            return localConstructor.newInstance(
                authorisationId
                    ?: throw Util.missingProperty("authorisationId", "authorisationId", reader),
                autoStartToken,
                scaStatus ?: throw Util.missingProperty("scaStatus", "scaStatus", reader),
                links,
                errorCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SigningStatusResponse?) {
        if (value == null) {
            // Null is rejected here; callers that may hold null need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written each time; null fields go to the writer, whose serializeNulls
        // setting decides whether they appear.
        writer.name("authorisationId")
        stringAdapter.toJson(writer, value.authorisationId)
        writer.name("autoStartToken")
        nullableStringAdapter.toJson(writer, value.autoStartToken)
        writer.name("scaStatus")
        stringAdapter.toJson(writer, value.scaStatus)
        writer.name("_links")
        nullableLinksAdapter.toJson(writer, value.links)
        writer.name("error_code")
        nullableIntAdapter.toJson(writer, value.errorCode)
        writer.endObject()
    }

    /**
     * The capacity equals the length of the appended text, 43 characters.
     */
    override fun toString(): String =
        buildString(capacity = 43) { append("GeneratedJsonAdapter(SigningStatusResponse)") }
}
