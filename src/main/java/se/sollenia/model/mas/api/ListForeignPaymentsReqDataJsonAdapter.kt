/*
 * Converts ListForeignPaymentsReqData to and from a JSON object with one mandatory key, "request".
 * That key holds a Lista04Uppdrag03_Service, which the Moshi adapter for that type handles.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class ListForeignPaymentsReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListForeignPaymentsReqData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val lista04Uppdrag03_ServiceAdapter: JsonAdapter<Lista04Uppdrag03_Service> = moshi.adapter(Lista04Uppdrag03_Service::class.java, emptySet(), "request")
    override fun fromJson(reader: JsonReader): ListForeignPaymentsReqData {
        reader.beginObject()
        var request: Lista04Uppdrag03_Service? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When the value is JSON null, parsing stops with an error that names the
                // property, the key and the reader path.
                0 -> request = lista04Uppdrag03_ServiceAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "request", "request", reader
                )
                -1 -> {
                    // Keys other than "request" are discarded together with their values. A
                    // duplicate "request" replaces the earlier one.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // request is lateinit and not a constructor argument, so request is set on the new object
        // inside apply.
        return ListForeignPaymentsReqData().apply {
            // Reading the unset lateinit property fails when "request" was absent.
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: ListForeignPaymentsReqData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.beginObject()
            writer.name("request")
            // Accessing value.request throws if the object being written never received a request.
            lista04Uppdrag03_ServiceAdapter.toJson(writer, value.request)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(ListForeignPaymentsReqData)") }
}
