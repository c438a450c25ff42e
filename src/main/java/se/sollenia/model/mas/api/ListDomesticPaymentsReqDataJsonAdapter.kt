/*
 * Reads and writes ListDomesticPaymentsReqData as a JSON object with one required key, "request".
 * Its value is handled by the Moshi adapter for Lista01Uppdrag02_Service.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class ListDomesticPaymentsReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListDomesticPaymentsReqData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val lista01Uppdrag02_ServiceAdapter: JsonAdapter<Lista01Uppdrag02_Service> = moshi.adapter(Lista01Uppdrag02_Service::class.java, emptySet(), "request")
    override fun fromJson(reader: JsonReader): ListDomesticPaymentsReqData {
        reader.beginObject()
        var request: Lista01Uppdrag02_Service? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once. The error names the property, the JSON key and
                // the reader position, so request is never left unset by a null.
                0 -> request = lista01Uppdrag02_ServiceAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "request", "request", reader
                )
                -1 -> {
                    // Any other key is skipped along with its value. A repeated "request" key
                    // overwrites the earlier one.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // The no-argument constructor leaves request uninitialised, so request must be assigned
        // inside apply before the object is returned.
        return ListDomesticPaymentsReqData().apply {
            // Reading the unset lateinit property fails when "request" was absent.
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: ListDomesticPaymentsReqData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        else {
            writer.beginObject()
            writer.name("request")
            // Reading value.request throws if the property was never set on the object being
            // written.
            lista01Uppdrag02_ServiceAdapter.toJson(writer, value.request)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(ListDomesticPaymentsReqData)") }
}
