/*
 * Maps a JSON object with keys "d" and "X" to and from GetPaymentMaterialRspData. Each value goes
 * through a nested adapter obtained from the supplied Moshi instance. fromJson matches names
 * against an options table and collects both values before it builds the result, and toJson writes
 * both keys in a fixed order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetPaymentMaterialRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetPaymentMaterialRspData?>() {
    /**
     * Positions matter here: selectName returns 0 for "d" and 1 for "X", and the when branches in
     * fromJson rely on that.
     */
    private val options: JsonReader.Options
    private val nullableHamta01Betalunderlag01_ServiceAdapter: JsonAdapter<Hamta01Betalunderlag01_Service?>
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?>
    /**
     * A missing or null key leaves its field null, and a repeated key keeps its last value, so for
     * {"d":{...},"foo":1} d is read, "foo" is skipped and X stays null.
     */
    override fun fromJson(reader: JsonReader): GetPaymentMaterialRspData {
        var d: Hamta01Betalunderlag01_Service? = null
        var X: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> d = nullableHamta01Betalunderlag01_ServiceAdapter.fromJson(reader)
                1 -> X = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPaymentMaterialRspData(d, X)
    }

    override fun toJson(writer: JsonWriter, value: GetPaymentMaterialRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        nullableHamta01Betalunderlag01_ServiceAdapter.toJson(writer, value.service)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetPaymentMaterialRspData" + ")"
    }

    init {
        options = JsonReader.Options.of("d", "X")
        nullableHamta01Betalunderlag01_ServiceAdapter = moshi.adapter<Hamta01Betalunderlag01_Service?>(Hamta01Betalunderlag01_Service::class.java, emptySet(), "d")
        nullableSebExceptionAdapter = moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")
    }
}
