/*
 * Reads and writes the attachment download answer with the shared data adapter, after adding a
 * base64 adapter for ByteArray to a copy of the Moshi instance.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

/** The file's content comes as one base64 text under "d". */
class Mas2AlroLiaDownloadFileRspDJsonAdapter(moshi: Moshi) : Mas2AlroLiaDataRspDJsonAdapter<Mas2AlroLiaDownloadFileRspD, ByteArray>(
    moshi.newBuilder().add(ByteArray::class.java, Base64Adapter.nullSafe()).build(), ByteArray::class.java, ::Mas2AlroLiaDownloadFileRspD) {

    /**
     * Registered wrapped in nullSafe, so a JSON null and a null array never reach these methods.
     */
    private object Base64Adapter : JsonAdapter<ByteArray>() {
        /**
         * Text that is not valid base64 fails the read with a JsonDataException naming the path.
         */
        override fun fromJson(reader: JsonReader): ByteArray =
            reader.nextString().decodeBase64()?.toByteArray() ?: throw com.squareup.moshi.JsonDataException("d is not base64 at ${reader.path}")

        override fun toJson(writer: JsonWriter, value: ByteArray?) {
            writer.value(value!!.toByteString().base64())
        }
    }
}
