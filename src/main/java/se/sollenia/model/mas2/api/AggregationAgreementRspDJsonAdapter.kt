/*
 * Converts AggregationAgreementRspD to and from a JSON object with the single key AgreementGuiUrl.
 * fromJson reads that key as a string, skips any other key, and throws if it is missing or null.
 * toJson writes just that one key.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AggregationAgreementRspDJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationAgreementRspD>() {
    /**
     * selectName matches names exactly, including case. An input key such as agreementGuiUrl or
     * agreement_gui_url would be skipped as unknown, and the parse would then fail as missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AgreementGuiUrl")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "AgreementGuiUrl")

    override fun fromJson(reader: JsonReader): AggregationAgreementRspD {
        var agreementGuiUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    agreementGuiUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("AgreementGuiUrl", "AgreementGuiUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"AgreementGuiUrl":"x","extra":2} yields agreementGuiUrl == "x", while {}
        // throws missingProperty.
        return AggregationAgreementRspD(
            agreementGuiUrl =
                agreementGuiUrl
                    ?: throw Util.missingProperty("AgreementGuiUrl", "AgreementGuiUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AggregationAgreementRspD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AgreementGuiUrl")
        stringAdapter.toJson(writer, value_.agreementGuiUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AggregationAgreementRspD)"
    }
}
