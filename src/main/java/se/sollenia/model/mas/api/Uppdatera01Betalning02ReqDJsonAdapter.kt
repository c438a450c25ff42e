/*
 * Reads and writes the Uppdatera01Betalning02 request by hand. fromJson takes the service body
 * from the "request" key, skips every other key and fails when the body is absent. toJson writes
 * the body back under the same key.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Reads and writes the request data of Uppdatera01Betalning02: its service under "request". */
class Uppdatera01Betalning02ReqDJsonAdapter(moshi: Moshi) : JsonAdapter<Uppdatera01Betalning02ReqD>() {
    /**
     * Index 0 of these options is "request", and selectName returns -1 for any other name, which
     * is skipped together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val serviceAdapter: JsonAdapter<Uppdatera01Betalning02_Service> = moshi.adapter(Uppdatera01Betalning02_Service::class.java)

    override fun fromJson(reader: JsonReader): Uppdatera01Betalning02ReqD {
        var service: Uppdatera01Betalning02_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = serviceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Uppdatera01Betalning02ReqD().apply {
            // A missing or null "request" stops reading with a JsonDataException that names the
            // property.
            request = service ?: throw Util.missingProperty("request", "request", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Uppdatera01Betalning02ReqD?) {
        // A null value is refused here rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("request")
        serviceAdapter.toJson(writer, value.request)
        writer.endObject()
    }
}
