/*
 * Converts UpdateTaskReqData to and from a JSON object with one request key, handing the nested
 * value to Moshi's adapter for Uppdatera01Bunt03_Service. fromJson skips unknown keys and rejects
 * an explicit null. It then builds the wrapper with its no-argument constructor before assigning
 * the field, and toJson writes the single key back.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * JSON adapter = serializer/deserializer for UpdateTaskReqData
 */
class UpdateTaskReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTaskReqData>() {
    private val options = JsonReader.Options.of("request")
    /**
     * Looked up once when the adapter is created and reused for every nested read and write.
     */
    private val uppdatera01Bunt03ServiceAdapter: JsonAdapter<Uppdatera01Bunt03_Service> =
        moshi.adapter(Uppdatera01Bunt03_Service::class.java, emptySet(), "request")

    /**
     * A repeated request key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): UpdateTaskReqData {
        var request: Uppdatera01Bunt03_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    request = uppdatera01Bunt03ServiceAdapter.fromJson(reader)
                    // A present null throws a JsonDataException naming the key and reader path
                    // right away.
                    if (request == null) {
                        throw JsonErrors.unexpectedNull("request", "request", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result = UpdateTaskReqData()
        // If no request key appeared, the elvis branch reads the unassigned lateinit field and
        // throws UninitializedPropertyAccessException, so the key is in effect required.
        result.request = request ?: result.request
        return result
    }

    override fun toJson(writer: JsonWriter, data: UpdateTaskReqData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        uppdatera01Bunt03ServiceAdapter.toJson(writer, data.request)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is 21 prefix characters, 17 for UpdateTaskReqData and 1 parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("UpdateTaskReqData")
            append(')')
        }
    }
}
