/*
 * Reads and writes Hamta11Mobilnummer01ReqD as a JSON object with a single "request" key. The
 * nested value is delegated to whatever adapter Moshi supplies for Hamta11Mobilnummer01_Service.
 * fromJson keeps that value in a local variable until endObject and only then assigns it to the
 * lateinit property; toJson does the reverse.
 */
package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.Hamta11Mobilnummer01_Service

class Hamta11Mobilnummer01ReqDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Hamta11Mobilnummer01ReqD>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "request"
    )
    /**
     * Looked up once per adapter instance. The "request" name is passed so that Moshi can label
     * errors with that property.
     */
    private val hamta11Mobilnummer01_ServiceAdapter:
        JsonAdapter<Hamta11Mobilnummer01_Service> =
            moshi.adapter(Hamta11Mobilnummer01_Service::class.java, emptySet(),
                 "request")

    override fun toString(): String = "GeneratedJsonAdapter(Hamta11Mobilnummer01ReqD)"

    override fun fromJson(reader: JsonReader): Hamta11Mobilnummer01ReqD {
        var retrieveMobileNumberRequest: Hamta11Mobilnummer01_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null nested value throws through Util.unexpectedNull, and a repeated "request"
                // key replaces the earlier value.
                0 ->
                    retrieveMobileNumberRequest = hamta11Mobilnummer01_ServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("request", "request", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Hamta11Mobilnummer01ReqD()
        // With no "request" key, the right side reads the unset lateinit property and throws, so a
        // missing key fails here instead of yielding an object.
        result.request = retrieveMobileNumberRequest ?: result.request
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Hamta11Mobilnummer01ReqD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        hamta11Mobilnummer01_ServiceAdapter.toJson(writer, value_.request)
        writer.endObject()
    }
}
