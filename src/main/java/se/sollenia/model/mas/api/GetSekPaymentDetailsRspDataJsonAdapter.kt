/*
 * Converts GetSekPaymentDetailsRspData to and from a JSON object with keys "d" for the service
 * result and "X" for the error, each through a nullable adapter from Moshi. fromJson collects both
 * values in one pass and calls the constructor in that order. toJson writes both names every time,
 * whatever their values.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSekPaymentDetailsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetSekPaymentDetailsRspData?>() {
    /**
     * Indices 0 and 1 returned by selectName map to "d" and "X", and they must match the when
     * branches below.
     */
    private val options = JsonReader.Options.of("d", "X")
    private val nullableHamta03Betalning03_ServiceAdapter = moshi.adapter<Hamta03Betalning03_Service?>(Hamta03Betalning03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter = moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")

    /**
     * Unknown keys are skipped with their values. Absent keys leave null and repeated keys keep
     * the last value, so {"d":null,"X":{...}} yields a null service together with an error.
     */
    override fun fromJson(reader: JsonReader): GetSekPaymentDetailsRspData {
        var d: Hamta03Betalning03_Service? = null
        var X: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> d = nullableHamta03Betalning03_ServiceAdapter.fromJson(reader)
                1 -> X = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekPaymentDetailsRspData(
                d,
                X
        )
    }

    override fun toJson(writer: JsonWriter, value: GetSekPaymentDetailsRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("d").apply {
                nullableHamta03Betalning03_ServiceAdapter.toJson(writer, value.service)
            }
            name("X").apply {
                nullableSebExceptionAdapter.toJson(writer, value.error)
            }
            endObject()
        }
    }

    override fun toString(): String = buildString(capacity = 49) { append("GeneratedJsonAdapter(", "GetSekPaymentDetailsRspData", ")") }
}
