/*
 * Maps ListDomesticPaymentsRspData to and from JSON with key "d" holding a
 * Lista01Uppdrag02_Service and key "X" holding a SebException. Both fields are optional, and each
 * is delegated to a nullable adapter resolved once from Moshi.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListDomesticPaymentsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListDomesticPaymentsRspData>() {
    /**
     * The position of each name sets the index that selectName returns: 0 selects the service
     * branch and 1 the exception branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableLista01Uppdrag02_ServiceAdapter: JsonAdapter<Lista01Uppdrag02_Service?> = moshi.adapter(Lista01Uppdrag02_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter(SebException::class.java, emptySet(), "X")
    override fun fromJson(reader: JsonReader): ListDomesticPaymentsRspData {
        reader.beginObject()
        var service: Lista01Uppdrag02_Service? = null
        var exception: SebException? = null
        // A missing key keeps its field null. If a key appears twice, the value read last is the
        // one kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = nullableLista01Uppdrag02_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Names outside the options give -1. Skipping both the name and its value
                    // keeps the reader positioned at the next entry.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return ListDomesticPaymentsRspData(
            service = service, exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: ListDomesticPaymentsRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // The writer always receives "d" first and then "X", whatever the field values are.
            writer.beginObject()
            writer.name("d")
            nullableLista01Uppdrag02_ServiceAdapter.toJson(writer, value.service)
            writer.name("X")
            nullableSebExceptionAdapter.toJson(writer, value.exception)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(ListDomesticPaymentsRspData)") }
}
