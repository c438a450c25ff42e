/*
 * Reads and writes GetPreferredAccountReqData as a JSON object with one known key, "request",
 * whose value goes through an adapter obtained from Moshi. fromJson fills a local variable while
 * it scans, then creates the object and assigns the lateinit property. toJson writes the one key
 * back.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GetPreferredAccountReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetPreferredAccountReqData?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val hamta01Forv_konto01_ServiceAdapter: JsonAdapter<Hamta01Forv_konto01_Service> = moshi.adapter<Hamta01Forv_konto01_Service>(Hamta01Forv_konto01_Service::class.java, emptySet(), "request")

    /**
     * Capacity 48 is the exact length: 22 fixed characters plus the 26-character class name.
     */
    override fun toString(): String = buildString(capacity = 48) { append("GeneratedJsonAdapter(", "GetPreferredAccountReqData", ")") }

    /**
     * A JSON null for "request" throws a missing-property error at once. If the key never appears,
     * request stays null and the fallback reads the unset lateinit property, so construction fails
     * with UninitializedPropertyAccessException.
     */
    override fun fromJson(reader: JsonReader): GetPreferredAccountReqData {
        var request: Hamta01Forv_konto01_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    request = hamta01Forv_konto01_ServiceAdapter.fromJson(reader)
                            ?: throw JsonErrors.missingProperty("request", "request", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPreferredAccountReqData().apply {
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: GetPreferredAccountReqData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject().apply {
                name("request").apply {
                    hamta01Forv_konto01_ServiceAdapter.toJson(writer, value.request)
                }
            }
            endObject()
        }
    }
}
