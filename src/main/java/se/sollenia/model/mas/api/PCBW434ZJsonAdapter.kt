/*
 * Converts between PCBW434Z and a JSON object with the keys CHAR_200 and ROW_ID. fromJson collects
 * both values and skips unknown keys. It fails if either value is JSON null or missing, since the
 * constructor needs both. toJson writes the two keys in that same order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PCBW434ZJsonAdapter(moshi: Moshi) : JsonAdapter<PCBW434Z>() {
    /**
     * Index 0 is CHAR_200 and 1 is ROW_ID, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CHAR_200", "ROW_ID")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "CHAR_200")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ROW_ID")

    override fun toString(): String = "GeneratedJsonAdapter(PCBW434Z)"

    override fun fromJson(reader: JsonReader): PCBW434Z {
        var char200: String? = null
        var rowId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null throws at once, so a null local after the loop can only mean the key
                // never appeared.
                0 -> char200 = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("CHAR_200", "CHAR_200", reader)
                1 -> rowId = this.longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ROW_ID", "ROW_ID", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and then its
                    // value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required; for example, {"CHAR_200": "x"} throws the exception from
        // Util.missingProperty for ROW_ID after the whole object has been consumed.
        return PCBW434Z(
            char200 = char200 ?: throw Util.missingProperty("CHAR_200", "CHAR_200", reader),
            rowId = rowId ?: throw Util.missingProperty("ROW_ID", "ROW_ID", reader)
        )
    }

    /**
     * A null instance is refused; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: PCBW434Z?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("CHAR_200")
        this.stringAdapter.toJson(writer, value.char200)
        writer.name("ROW_ID")
        this.longAdapter.toJson(writer, value.rowId)
        writer.endObject()
    }
}
