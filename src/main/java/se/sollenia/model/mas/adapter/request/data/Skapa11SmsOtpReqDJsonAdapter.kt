/*
 * Converts Skapa11SmsOtpReqD to and from a JSON object with one "request" key, delegating the
 * nested Skapa11Smsotp_Service to the adapter Moshi resolves for it. fromJson gathers the value
 * into a local variable, ignores other keys, and sets the lateinit property after endObject.
 * toJson emits that key and its nested object.
 */
package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.Skapa11Smsotp_Service

class Skapa11SmsOtpReqDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Skapa11SmsOtpReqD>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "request"
    )
    /**
     * Resolved once when the adapter is built, and reused for both reading and writing.
     */
    private val skapa11Smsotp_ServiceAdapter: JsonAdapter<Skapa11Smsotp_Service> =
        moshi.adapter(Skapa11Smsotp_Service::class.java, emptySet(),
             "request")

    override fun toString(): String = "GeneratedJsonAdapter(Skapa11SmsOtpReqD)"

    override fun fromJson(reader: JsonReader): Skapa11SmsOtpReqD {
        var createSmsOtpRequest: Skapa11Smsotp_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value raises an exception naming "request"; a duplicated key keeps the
                // last value.
                0 ->
                    createSmsOtpRequest = skapa11Smsotp_ServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("request", "request", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Skapa11SmsOtpReqD()
        // Without the key, the fallback reads the uninitialized property and throws, so "request"
        // is mandatory.
        result.request = createSmsOtpRequest ?: result.request
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Skapa11SmsOtpReqD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Reading value_.request below throws if the property was never set.
        writer.beginObject()
        writer.name("request")
        skapa11Smsotp_ServiceAdapter.toJson(writer, value_.request)
        writer.endObject()
    }
}
