package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter of a plain Java record of this package: its fields are read and written by Moshi's
 * own class adapter, under the names their @Json annotations give. Each record's named adapter
 * (such as Init11Session01ReqDJsonAdapter) is this one fixed to its type.
 */
open class MasRecordJsonAdapter<T : Any>(moshi: Moshi, type: Class<T>) : JsonAdapter<T>() {
    private val delegate: JsonAdapter<T> = moshi.adapter(type)

    /** A record is always an object, as in the generated adapters: a null body is refused. */
    override fun fromJson(reader: JsonReader): T =
        delegate.fromJson(reader) ?: throw JsonDataException("Expected a record but was null at path ${reader.path}")

    override fun toJson(writer: JsonWriter, value: T?) {
        // Null values are refused, as in the generated adapters; wrap with nullSafe() to write them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        delegate.toJson(writer, value)
    }
}
