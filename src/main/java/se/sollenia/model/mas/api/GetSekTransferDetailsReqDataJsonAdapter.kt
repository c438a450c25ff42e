/*
 * Moshi adapter that reads and writes GetSekTransferDetailsReqData as a JSON object with a single
 * "request" key. fromJson checks each name against the options table and passes the "request"
 * value to a Hamta03Overfor03_Service adapter taken from Moshi at construction. It skips every
 * other key, then builds the object after the closing brace. toJson writes the same key back, so
 * reading and then writing keeps that one field.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSekTransferDetailsReqDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSekTransferDetailsReqData>() {
    /**
     * selectName returns 0 for "request" and -1 for any other name, and the branches in fromJson
     * rely on these values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request")

    private val hamta03Overfor03_ServiceAdapter: JsonAdapter<Hamta03Overfor03_Service> =
    moshi.adapter<Hamta03Overfor03_Service>(Hamta03Overfor03_Service::class.java, emptySet(),
        "request")

    override fun fromJson(reader: JsonReader): GetSekTransferDetailsReqData {
        var request_: Hamta03Overfor03_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "request" throws here instead of leaving the field
                // unset.
                0 -> request_ = hamta03Overfor03_ServiceAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("request", "request", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekTransferDetailsReqData().apply {
            // If the key never appeared, request_ stays null and the object keeps the value its
            // no-argument constructor gave it.
            this.request = request_ ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSekTransferDetailsReqData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        hamta03Overfor03_ServiceAdapter.toJson(writer, value.request)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
                append("GeneratedJsonAdapter(").append("GetSekTransferDetailsReqData")
                        append(')')
            }
}
