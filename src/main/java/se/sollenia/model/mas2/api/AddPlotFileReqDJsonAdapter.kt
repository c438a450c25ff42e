/*
 * Reads and writes AddPlotFileReqD as a JSON object with one key, file_ids, whose value is an
 * array of strings. The list adapter comes from Moshi for the parameterized type
 * MutableList<String>. fromJson creates the object with its no-arg constructor and assigns the
 * list afterwards, instead of passing values to a constructor.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddPlotFileReqDJsonAdapter(moshi: Moshi) : JsonAdapter<AddPlotFileReqD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_ids")
    private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "file_ids"
        )

    override fun fromJson(reader: JsonReader): AddPlotFileReqD {
        var fileIds: MutableList<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for file_ids is rejected rather than treated as an empty list.
                0 -> fileIds =
                    mutableListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("file_ids", "file_ids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing file_ids key is not an error, because the default empty ArrayList stays in
        // place. For example, {} yields fileIds == [].
        return AddPlotFileReqD().apply {
            fileIds?.let { this.fileIds = it }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddPlotFileReqD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_ids")
        mutableListOfStringAdapter.toJson(writer, value_.fileIds)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AddPlotFileReqD)"
    }
}
