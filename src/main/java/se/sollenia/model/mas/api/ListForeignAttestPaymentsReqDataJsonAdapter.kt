/*
 * Serialises ListForeignAttestPaymentsReqData as a JSON object whose single key "request" must
 * carry a non-null Lista03Uppdrag03_Service. The nested value is delegated to the Moshi adapter
 * for that type.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class ListForeignAttestPaymentsReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListForeignAttestPaymentsReqData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val lista03Uppdrag03_ServiceAdapter: JsonAdapter<Lista03Uppdrag03_Service> = moshi.adapter(Lista03Uppdrag03_Service::class.java, emptySet(), "request")
    override fun fromJson(reader: JsonReader): ListForeignAttestPaymentsReqData {
        reader.beginObject()
        var request: Lista03Uppdrag03_Service? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result from the nested adapter is turned into an error that reports the
                // property, the key and where the reader stopped.
                0 -> request = lista03Uppdrag03_ServiceAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "request", "request", reader
                )
                -1 -> {
                    // Unrecognised keys are dropped with their values. If "request" appears more
                    // than once, the last value wins.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // The object is built with no arguments and request is filled in afterwards, because the
        // property is lateinit rather than a constructor parameter.
        return ListForeignAttestPaymentsReqData().apply {
            // Reading the unset lateinit property fails when "request" was absent.
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: ListForeignAttestPaymentsReqData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.beginObject()
            writer.name("request")
            // This read of request throws when the object was never given one.
            lista03Uppdrag03_ServiceAdapter.toJson(writer, value.request)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(ListForeignAttestPaymentsReqData)") }
}
