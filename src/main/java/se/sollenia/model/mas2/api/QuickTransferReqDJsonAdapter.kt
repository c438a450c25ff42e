/*
 * Converts the quick transfer request, a single "transfers" list, between JSON and
 * QuickTransferReqD. Each element is handed to the QuickTransfer adapter that this Moshi returns
 * for that type, so that adapter's required-field rules apply to every entry.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class QuickTransferReqDJsonAdapter(moshi: Moshi) : JsonAdapter<QuickTransferReqD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transfers")
    /**
     * Typed as List because that is what Moshi's collection adapters produce; fromJson copies the
     * result into the ArrayList the field needs.
     */
    private val transfersAdapter: JsonAdapter<List<QuickTransfer>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QuickTransfer::class.java), emptySet(), "transfers")

    override fun toString(): String = buildString(capacity = 39) { append("GeneratedJsonAdapter(", "QuickTransferReqD", ")") }

    override fun fromJson(reader: JsonReader): QuickTransferReqD {
        val request = QuickTransferReqD()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null sets transfers to null, and a missing key leaves the field at its
                // null default, so no list is required.
                0 -> request.transfers = transfersAdapter.fromJson(reader)?.let { ArrayList(it) }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return request
    }

    override fun toJson(writer: JsonWriter, value: QuickTransferReqD?) {
        // Null values are refused; wrap with nullSafe() to write them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("transfers")
        transfersAdapter.toJson(writer, value.transfers)
        writer.endObject()
    }
}
