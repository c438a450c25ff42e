/*
 * Converts UpdateAttestTaskRspData to and from a JSON object with keys d (the service payload) and
 * X (the exception). Both keys are optional and nullable: a missing key and an explicit null both
 * leave that constructor argument null, and unknown keys are skipped. toJson always writes both
 * keys, passing nulls to the nullable adapters.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateAttestTaskRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAttestTaskRspData>() {
    /**
     * Index 0 is d and index 1 is X, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("d", "X")
    private val nullableUppdatera02Bunt03ServiceAdapter: JsonAdapter<Uppdatera02Bunt03_Service?> =
        moshi.adapter(Uppdatera02Bunt03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter(SebException::class.java, emptySet(), "X")

    override fun toJson(writer: JsonWriter, data: UpdateAttestTaskRspData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        nullableUppdatera02Bunt03ServiceAdapter.toJson(writer, data.service)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, data.exception)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateAttestTaskRspData {
        var service: Uppdatera02Bunt03_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No null check here, because the response class accepts null for both parts.
                0 -> service = nullableUppdatera02Bunt03ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Built directly from the locals, so there are no defaults to keep; for example, an object
        // with only X yields service = null.
        return UpdateAttestTaskRspData(service, exception)
    }

    override fun toString(): String {
        // Capacity 45 is 21 prefix characters, 23 for the class name and 1 parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("UpdateAttestTaskRspData")
            append(')')
        }
    }
}
