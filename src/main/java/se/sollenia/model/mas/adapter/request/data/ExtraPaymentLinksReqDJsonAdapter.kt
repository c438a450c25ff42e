/*
 * Converts between a JSON object and ExtraPaymentLinksReqD by streaming through Moshi's JsonReader
 * and JsonWriter, with one String adapter shared by both fields. fromJson accepts the keys in any
 * order and holds their values in local nullable variables. Only after the object is closed does
 * it build the result and copy the values onto the lateinit properties. toJson always writes
 * contract_number first and then language_code.
 */
package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExtraPaymentLinksReqDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraPaymentLinksReqD>() {
    /**
     * The position in this list is what selectName returns, so 0 means contract_number, 1 means
     * language_code, and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contract_number", "language_code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contract_number")

    override fun toString(): String = "GeneratedJsonAdapter(ExtraPaymentLinksReqD)"

    override fun fromJson(reader: JsonReader): ExtraPaymentLinksReqD {
        var contractNumber: String? = null
        var languageCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected with an exception that names the property. If a key
                // repeats, the later value overwrites the earlier one.
                0 ->
                    contractNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contract_number",
                        "contract_number", reader)

                1 ->
                    languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language_code",
                        "language_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ExtraPaymentLinksReqD()
        // If a key never appeared, the elvis reads the still-unset lateinit property, which throws
        // UninitializedPropertyAccessException, so both keys are required.
        result.contract_number = contractNumber ?: result.contract_number
        result.language_code = languageCode ?: result.language_code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ExtraPaymentLinksReqD?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Both properties must already be set, because reading an unset lateinit property below
        // throws before the object is complete.
        writer.beginObject()
        writer.name("contract_number")
        stringAdapter.toJson(writer, value_.contract_number)
        writer.name("language_code")
        stringAdapter.toJson(writer, value_.language_code)
        writer.endObject()
    }
}
