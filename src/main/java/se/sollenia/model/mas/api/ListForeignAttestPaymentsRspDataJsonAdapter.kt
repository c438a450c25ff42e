/*
 * Reads and writes ListForeignAttestPaymentsRspData as a JSON object: "d" carries a
 * Lista03Uppdrag03_Service and "X" a SebException. Either may be missing or null, and each is
 * delegated to a nullable adapter fetched from Moshi when the adapter is constructed.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListForeignAttestPaymentsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListForeignAttestPaymentsRspData>() {
    /**
     * selectName reports 0 for "d" and 1 for "X"; reordering these names would swap the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableLista03Uppdrag03_ServiceAdapter: JsonAdapter<Lista03Uppdrag03_Service?> = moshi.adapter(Lista03Uppdrag03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter(SebException::class.java, emptySet(), "X")
    override fun fromJson(reader: JsonReader): ListForeignAttestPaymentsRspData {
        reader.beginObject()
        var service: Lista03Uppdrag03_Service? = null
        var exception: SebException? = null
        // Fields whose keys never appear stay null. A key seen twice keeps only its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = nullableLista03Uppdrag03_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched names come back as -1 and are skipped with their values, so
                    // parsing resumes at the following name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return ListForeignAttestPaymentsRspData(
            service = service, exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: ListForeignAttestPaymentsRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            // The output always contains the name "d" followed by "X", in that fixed order.
            writer.beginObject()
            writer.name("d")
            nullableLista03Uppdrag03_ServiceAdapter.toJson(writer, value.service)
            writer.name("X")
            nullableSebExceptionAdapter.toJson(writer, value.exception)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(ListForeignAttestPaymentsRspData)") }
}
