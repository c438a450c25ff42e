/*
 * Converts ListDomesticAttestPaymentsRspData to and from a JSON object keyed "d" for the service
 * payload and "X" for the exception. Each value goes to an adapter taken from the Moshi instance
 * at construction.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListDomesticAttestPaymentsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListDomesticAttestPaymentsRspData>() {
    /**
     * Order matters here: selectName returns 0 for "d" and 1 for "X", and the when in fromJson
     * relies on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableLista02Uppdrag01_ServiceAdapter: JsonAdapter<Lista02Uppdrag01_Service?> = moshi.adapter(Lista02Uppdrag01_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter(SebException::class.java, emptySet(), "X")
    override fun fromJson(reader: JsonReader): ListDomesticAttestPaymentsRspData {
        reader.beginObject()
        var service: Lista02Uppdrag01_Service? = null
        var exception: SebException? = null
        while (reader.hasNext()) {
            // A key that is absent leaves its variable null. A repeated key overwrites the earlier
            // value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> service = nullableLista02Uppdrag01_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names return -1. The name and its whole value are consumed so the
                    // loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return ListDomesticAttestPaymentsRspData(
            service = service, exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: ListDomesticAttestPaymentsRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // Both names are always handed to the writer, "d" before "X", even when the matching
            // field is null.
            writer.beginObject()
            writer.name("d")
            nullableLista02Uppdrag01_ServiceAdapter.toJson(writer, value.service)
            writer.name("X")
            nullableSebExceptionAdapter.toJson(writer, value.exception)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(ListDomesticAttestPaymentsRspData)") }
}
