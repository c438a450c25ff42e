/*
 * Reads and writes the one-time code phone number answer, in which a failure uses the auth flow
 * service's problem keys title, status, type and detail.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OtpPhoneNumberRspDJsonAdapter(moshi: Moshi) : JsonAdapter<OtpPhoneNumberRspD>() {
    /**
     * This order fixes the slots of texts below: 0 phoneNumber, 1 title, 2 status, 3 type, 4
     * detail.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "title", "status", "type", "detail")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("OtpPhoneNumberRspD").append(')') }

    /**
     * Boxed Int, so a JSON null status reads as null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    override fun fromJson(reader: JsonReader): OtpPhoneNumberRspD {
        // Indexed by selectName's result, so each string lands in the slot of its key; slot 2
        // stays unused because status is read as an int.
        val texts = arrayOfNulls<String>(5)
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                2 -> status = intAdapter.fromJson(reader)
                else -> texts[index] = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return OtpPhoneNumberRspD(texts[0], texts[1], status, texts[3], texts[4])
    }

    override fun toJson(writer: JsonWriter, value: OtpPhoneNumberRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("title").value(value.errorTitle)
        // Each problem field is written directly with writer.value; a null goes out as JSON null,
        // or is left out when nulls are not serialized.
        writer.name("status").value(value.httpErrorStatus)
        writer.name("type").value(value.errorType)
        writer.name("detail").value(value.errorDetail)
        writer.endObject()
    }
}
