/*
 * Converts ListForeignPaymentsRspData to and from JSON, with "d" for a Lista04Uppdrag03_Service
 * and "X" for a SebException. Both are nullable and parsed by adapters obtained from Moshi once
 * per adapter instance.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListForeignPaymentsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListForeignPaymentsRspData>() {
    /**
     * The when in fromJson depends on this order: index 0 is "d" and index 1 is "X".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableLista04Uppdrag03_ServiceAdapter: JsonAdapter<Lista04Uppdrag03_Service?> = moshi.adapter(Lista04Uppdrag03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter(SebException::class.java, emptySet(), "X")
    override fun fromJson(reader: JsonReader): ListForeignPaymentsRspData {
        reader.beginObject()
        var service: Lista04Uppdrag03_Service? = null
        var exception: SebException? = null
        // A key that is not present leaves its field null. When a key repeats, the later value
        // replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = nullableLista04Uppdrag03_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised name yields -1. It is skipped along with its value so the
                    // next iteration starts at a fresh name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return ListForeignPaymentsRspData(
            service = service, exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: ListForeignPaymentsRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // "d" and then "X" are always written, whether or not the fields hold values.
            writer.beginObject()
            writer.name("d")
            nullableLista04Uppdrag03_ServiceAdapter.toJson(writer, value.service)
            writer.name("X")
            nullableSebExceptionAdapter.toJson(writer, value.exception)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(ListForeignPaymentsRspData)") }
}
