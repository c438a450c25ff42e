/*
 * Converts GetPreferredAccountRspData to and from a JSON object with keys "d" for the service and
 * "X" for the error, each through a nullable adapter from Moshi. fromJson gathers both values in
 * one pass and passes them to the constructor. toJson always writes both names and hands null
 * values to the nested adapters unchanged.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetPreferredAccountRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetPreferredAccountRspData?>() {
    /**
     * The order fixes the indices: 0 is "d" and 1 is "X", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableHamta01Forv_konto01_ServiceAdapter: JsonAdapter<Hamta01Forv_konto01_Service?> = moshi.adapter<Hamta01Forv_konto01_Service?>(Hamta01Forv_konto01_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")

    override fun toJson(writer: JsonWriter, value: GetPreferredAccountRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("d")
            nullableHamta01Forv_konto01_ServiceAdapter.toJson(writer, value.service)
            name("X")
            nullableSebExceptionAdapter.toJson(writer, value.error)
            endObject()
        }
    }

    /**
     * An absent or null key leaves its field null and a repeated key keeps the last value, so
     * {"X":{...}} yields a response whose service is null.
     */
    override fun fromJson(reader: JsonReader): GetPreferredAccountRspData {
        var service: Hamta01Forv_konto01_Service? = null
        var error: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = nullableHamta01Forv_konto01_ServiceAdapter.fromJson(reader)
                1 -> error = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPreferredAccountRspData(service, error)
    }

    /**
     * 48 is 22 fixed characters plus the 26-character class name.
     */
    override fun toString(): String = buildString(capacity = 48) { append("GeneratedJsonAdapter(", "GetPreferredAccountRspData", ")") }
}
