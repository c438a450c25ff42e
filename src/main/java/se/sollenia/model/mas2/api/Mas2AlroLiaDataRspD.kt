package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * An answer of the secure messages service that carries data: the data under "d", beside the error
 * code and details of a failed call.
 */
open class Mas2AlroLiaDataRspD<D> : Mas2AlroLiaBaseResponse() {
    var d: D? = null
}

/**
 * Reads and writes a data answer: "code" and "details" as Mas2AlroLiaBaseResponseJsonAdapter does,
 * and "d" with the adapter of its type. All three are optional; unknown keys are skipped.
 */
open class Mas2AlroLiaDataRspDJsonAdapter<R : Mas2AlroLiaDataRspD<D>, D>(
    moshi: Moshi,
    dataType: Type,
    private val create: () -> R,
) : JsonAdapter<R>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "details", "d")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val dataAdapter: JsonAdapter<D?> = moshi.adapter(dataType)

    override fun fromJson(reader: JsonReader): R {
        val response = create()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> response.code = stringAdapter.fromJson(reader)
                1 -> response.details = stringAdapter.fromJson(reader)
                2 -> response.d = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return response
    }

    override fun toJson(writer: JsonWriter, value: R?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("details")
        stringAdapter.toJson(writer, value.details)
        writer.name("d")
        dataAdapter.toJson(writer, value.d)
        writer.endObject()
    }
}
