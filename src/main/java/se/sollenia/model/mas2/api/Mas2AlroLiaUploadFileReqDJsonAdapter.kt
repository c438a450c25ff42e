package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.ByteString.Companion.toByteString

/**
 * Writes an upload as {"fileName": the file's name, "content": its bytes in base64}. An upload is
 * only ever sent, so it is not read back.
 */
class Mas2AlroLiaUploadFileReqDJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<Mas2AlroLiaUploadFileReqD>() {

    override fun fromJson(reader: JsonReader): Mas2AlroLiaUploadFileReqD =
        throw UnsupportedOperationException("An upload request is only written")

    override fun toJson(writer: JsonWriter, value: Mas2AlroLiaUploadFileReqD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        val file = value.file
        writer.beginObject()
        writer.name("fileName").value(file?.name)
        writer.name("content").value(file?.readBytes()?.toByteString()?.base64())
        writer.endObject()
    }
}
