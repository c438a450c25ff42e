/*
 * Moshi adapter that converts GetTransferMaterialReqData to and from a JSON object keyed by
 * "request". fromJson passes that key's value to the Skapa01Overfun_ftg01_Service adapter from
 * Moshi and throws on an explicit null. It skips other keys and assigns the field once the object
 * closes. toJson writes the key back from the current value.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetTransferMaterialReqDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTransferMaterialReqData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")

    private val skapa01Overfun_ftg01_ServiceAdapter:
            JsonAdapter<Skapa01Overfun_ftg01_Service> =
        moshi.adapter<Skapa01Overfun_ftg01_Service>(Skapa01Overfun_ftg01_Service::class.java,
            emptySet(), "request")

    override fun fromJson(reader: JsonReader): GetTransferMaterialReqData {
        var request_: Skapa01Overfun_ftg01_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> request_ = skapa01Overfun_ftg01_ServiceAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("request", "request", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetTransferMaterialReqData().apply {
            // When "request" is absent, request_ is null and the fallback reads this.request. That
            // lateinit property has not been assigned yet, so the read throws
            // UninitializedPropertyAccessException.
            this.request = request_ ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: GetTransferMaterialReqData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        // value.request is lateinit, so an instance whose request was never assigned throws here,
        // after the key name has already been written.
        skapa01Overfun_ftg01_ServiceAdapter.toJson(writer, value.request)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
                append("GeneratedJsonAdapter(").append("GetTransferMaterialReqData")
                        append(')')
            }
}
