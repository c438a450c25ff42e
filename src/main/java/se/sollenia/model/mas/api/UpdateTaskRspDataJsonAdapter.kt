/*
 * Converts UpdateTaskRspData to and from a JSON object with keys d (the service payload) and X
 * (the exception). A missing key and an explicit null both give a null constructor argument, and
 * unknown keys are skipped. toJson always writes both keys, passing nulls through the nullable
 * adapters.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateTaskRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTaskRspData>() {
    /**
     * Index 0 is d and index 1 is X, which the when branches in fromJson rely on.
     */
    private val options = JsonReader.Options.of("d", "X")
    private val nullableUppdatera01Bunt03ServiceAdapter: JsonAdapter<Uppdatera01Bunt03_Service?> =
        moshi.adapter(Uppdatera01Bunt03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter(SebException::class.java, emptySet(), "X")

    /**
     * Rejects only a null wrapper; null parts inside it are still written under their keys.
     */
    override fun toJson(writer: JsonWriter, data: UpdateTaskRspData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        nullableUppdatera01Bunt03ServiceAdapter.toJson(writer, data.service)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, data.exception)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateTaskRspData {
        var service: Uppdatera01Bunt03_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No null check, since both constructor parameters are nullable; a repeated key
                // keeps the last value.
                0 -> service = nullableUppdatera01Bunt03ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"d": {...}} with no X yields a response whose exception is null.
        return UpdateTaskRspData(service, exception)
    }

    override fun toString(): String {
        // Capacity 39 is 21 prefix characters, 17 for UpdateTaskRspData and 1 parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("UpdateTaskRspData")
            append(')')
        }
    }
}
