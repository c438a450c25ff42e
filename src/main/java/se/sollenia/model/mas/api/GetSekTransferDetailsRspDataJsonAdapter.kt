/*
 * Moshi adapter that maps GetSekTransferDetailsRspData to and from a JSON object with keys "d" and
 * "X". fromJson walks the object once and sends each known key to a nullable adapter fetched from
 * Moshi at construction. It skips unknown keys and passes whatever it collected to the
 * constructor. Both members are nullable, so a missing key and an explicit null both end up as
 * null. toJson always writes both keys and emits null where a member is null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSekTransferDetailsRspDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSekTransferDetailsRspData>() {
    /**
     * selectName returns 0 for "d" and 1 for "X", which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")

    private val nullableHamta03Overfor03_ServiceAdapter:
            JsonAdapter<Hamta03Overfor03_Service?> =
        moshi.adapter<Hamta03Overfor03_Service?>(Hamta03Overfor03_Service::class.java, emptySet(),
            "d")

    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> =
        moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")

    override fun fromJson(reader: JsonReader): GetSekTransferDetailsRspData {
        var data: Hamta03Overfor03_Service? = null
        var exception: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one read wins.
                0 -> data = nullableHamta03Overfor03_ServiceAdapter.fromJson(reader)
                1 -> exception = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekTransferDetailsRspData(
            data = data,
            exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: GetSekTransferDetailsRspData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        nullableHamta03Overfor03_ServiceAdapter.toJson(writer, value.data)
        writer.name("X")
        nullableSebExceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetSekTransferDetailsRspData" + ")"
    }
}
