/*
 * Maps Kolla11SmsOtp01ReqD to and from a JSON object whose only key is "request", handing the
 * nested object to Moshi's adapter for Kolla11Smsotp01_Service. Parsing collects the value first,
 * skips unrelated keys, and fills the lateinit property after the object is closed. Serializing
 * writes that one key.
 */
package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.Kolla11Smsotp01_Service

class Kolla11SmsOtp01ReqDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Kolla11SmsOtp01ReqD>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "request"
    )
    /**
     * The name "request" is given to Moshi for labelling errors.
     */
    private val kolla11Smsotp01_ServiceAdapter:
        JsonAdapter<Kolla11Smsotp01_Service> =
        moshi.adapter(Kolla11Smsotp01_Service::class.java, emptySet(),
            "request")

    override fun toString(): String = "GeneratedJsonAdapter(Kolla11SmsOtp01ReqD)"

    override fun fromJson(reader: JsonReader): Kolla11SmsOtp01ReqD {
        var checkSmsOtpRequest: Kolla11Smsotp01_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Rejects an explicit null; if the key repeats, the last value wins.
                0 ->
                    checkSmsOtpRequest = kolla11Smsotp01_ServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("request", "request", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Kolla11SmsOtp01ReqD()
        // An absent key leaves checkSmsOtpRequest null, so the fallback reads the unset lateinit
        // property and throws.
        result.request = checkSmsOtpRequest ?: result.request
        return result
    }

    /**
     * Throws for a null argument, as the message says, unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Kolla11SmsOtp01ReqD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        kolla11Smsotp01_ServiceAdapter.toJson(writer, value_.request)
        writer.endObject()
    }
}
