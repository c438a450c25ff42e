/*
 * Reads and writes AddPlotFileRspD as a JSON object with one key, files, whose value is an array
 * of AddPlotFileResponse objects. Each element goes through the adapter Moshi resolves for
 * AddPlotFileResponse, so that adapter's required keys apply to every entry. The object is built
 * with its no-arg constructor, and the list is assigned afterwards.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddPlotFileRspDJsonAdapter(moshi: Moshi) : JsonAdapter<AddPlotFileRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("files")
    private val mutableListOfAddPlotFileResponseAdapter: JsonAdapter<MutableList<AddPlotFileResponse>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, AddPlotFileResponse::class.java),
            emptySet(),
            "files"
        )

    /**
     * files is always written, as [] when the list is empty, so a round trip keeps the key.
     */
    override fun toJson(writer: JsonWriter, value_: AddPlotFileRspD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        mutableListOfAddPlotFileResponseAdapter.toJson(writer, value_.files)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AddPlotFileRspD {
        var files: MutableList<AddPlotFileResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for files throws. Only an absent key falls back to the empty
                // default.
                0 -> files =
                    mutableListOfAddPlotFileResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("files", "files", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips the unknown key and returns an object with files == [].
        return AddPlotFileRspD().apply {
            files?.let { this.files = it }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddPlotFileRspD)"
    }
}
