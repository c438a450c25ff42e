/*
 * Converts USRINF01SME to and from a JSON object whose single key COMPANY_ID is mandatory.
 * fromJson skips every other key and rejects an explicit null as soon as it is read. Once the
 * object closes, it rejects a missing key, so the constructor only ever receives a non-null
 * string. toJson writes the one key back.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * JSON adapter = serializer/deserializer for USRINF01SME
 */
class USRINF01SMEJsonAdapter(moshi: Moshi) : JsonAdapter<USRINF01SME>() {
    private val options = JsonReader.Options.of("COMPANY_ID")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "COMPANY_ID")

    /**
     * A repeated COMPANY_ID keeps the last value read; an object with only unknown keys reaches
     * the missing-property check.
     */
    override fun fromJson(reader: JsonReader): USRINF01SME {
        var companyId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    companyId = stringAdapter.fromJson(reader)
                    if (companyId == null) {
                        // Throws on {"COMPANY_ID": null} right away, before the rest of the object
                        // is read.
                        throw JsonErrors.unexpectedNull("COMPANY_ID", "COMPANY_ID", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached with null only when no COMPANY_ID key appeared, because a present null already
        // threw above.
        if (companyId == null) {
            throw JsonErrors.missingProperty("COMPANY_ID", "COMPANY_ID", reader)
        }
        return USRINF01SME(companyId)
    }

    override fun toJson(writer: JsonWriter, value: USRINF01SME?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("COMPANY_ID")
        stringAdapter.toJson(writer, value.companyId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 is the exact length: 21 prefix characters, 11 for USRINF01SME and 1
        // parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("USRINF01SME")
            append(')')
        }
    }
}
