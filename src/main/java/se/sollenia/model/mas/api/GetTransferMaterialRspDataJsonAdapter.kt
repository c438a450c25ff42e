/*
 * Moshi adapter for GetTransferMaterialRspData that reads and writes a JSON object with keys "d"
 * and "X". toJson emits both keys in that order, nulls included. fromJson collects each known key
 * through a nullable adapter obtained from Moshi, skips anything else and passes the results to
 * the constructor. The Kotlin property behind "d" is named response, so the local named data is
 * mapped onto it in the constructor call.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetTransferMaterialRspDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTransferMaterialRspData>() {
    /**
     * Index 0 is "d" and index 1 is "X", and the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")

    private val nullableSkapa01Overfun_ftg01_ServiceAdapter:
            JsonAdapter<Skapa01Overfun_ftg01_Service?> =
        moshi.adapter<Skapa01Overfun_ftg01_Service?>(Skapa01Overfun_ftg01_Service::class.java,
            emptySet(), "d")

    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")

    override fun toJson(writer: JsonWriter, value: GetTransferMaterialRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        nullableSkapa01Overfun_ftg01_ServiceAdapter.toJson(writer, value.response)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GetTransferMaterialRspData {
        var data: Skapa01Overfun_ftg01_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key and a JSON null both leave the member null, and a duplicate key
                // keeps the last value read.
                0 -> data = nullableSkapa01Overfun_ftg01_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetTransferMaterialRspData(
            response = data,
            exception = exception
        )
    }

    override fun toString(): String = buildString(48) {
                append("GeneratedJsonAdapter(").append("GetTransferMaterialRspData")
                        append(')')
            }
}
