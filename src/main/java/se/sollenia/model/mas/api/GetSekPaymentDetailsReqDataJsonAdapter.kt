/*
 * Reads and writes GetSekPaymentDetailsReqData as a JSON object whose only known key is "request",
 * using a nullable adapter from Moshi for the nested value. fromJson scans into a local, then
 * builds the object and sets its lateinit property. toJson writes the single key.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GetSekPaymentDetailsReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetSekPaymentDetailsReqData?>() {
    private val options = JsonReader.Options.of("request")
    private val hamta03Betalning03_ServiceAdapter = moshi.adapter<Hamta03Betalning03_Service?>(Hamta03Betalning03_Service::class.java, emptySet(), "request")

    /**
     * 49 is 22 fixed characters plus the 27-character class name.
     */
    override fun toString(): String = buildString(capacity = 49) { append("GeneratedJsonAdapter(", "GetSekPaymentDetailsReqData", ")") }

    /**
     * A JSON null for "request" throws a missing-property error. If the key is absent, the
     * fallback reads the unset lateinit property and throws UninitializedPropertyAccessException.
     * Other keys are skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): GetSekPaymentDetailsReqData {
        var request: Hamta03Betalning03_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    request = hamta03Betalning03_ServiceAdapter.fromJson(reader)
                            ?: throw JsonErrors.missingProperty("request", "request", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekPaymentDetailsReqData().apply {
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSekPaymentDetailsReqData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("request").apply {
                hamta03Betalning03_ServiceAdapter.toJson(writer, value.request)
            }
            endObject()
        }
    }
}
