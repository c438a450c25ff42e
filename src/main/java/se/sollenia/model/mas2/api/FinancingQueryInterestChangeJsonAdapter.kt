/*
 * Converts FinancingQueryInterestChange to and from a JSON object with the keys changeFromDate,
 * interestAmountAfter and interestAmountBefore. fromJson collects the values, in any order, into
 * nullable locals and then passes them to the constructor call, which is where missing amounts are
 * caught. toJson writes the three keys in a fixed order. Both amounts share one BigDecimal
 * adapter, and the date uses a String adapter typed to admit null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.math.BigDecimal

import com.squareup.moshi.internal.Util as JsonErrors

class FinancingQueryInterestChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinancingQueryInterestChange>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "changeFromDate",
        "interestAmountAfter",
        "interestAmountBefore"
    )

    /**
     * Typed as nullable because changeFromDate is optional, and its result is stored without a
     * null check.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "changeFromDate")

    /**
     * Fetched once at construction, so the Moshi passed in has to supply a BigDecimal adapter or
     * construction fails; both amounts reuse it.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "interestAmountAfter")

    override fun fromJson(reader: JsonReader): FinancingQueryInterestChange {
        reader.beginObject()
        var changeFromDate: String? = null
        var interestAmountAfter: BigDecimal? = null
        var interestAmountBefore: BigDecimal? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null and an absent key both leave changeFromDate null, so the two
                // cases can't be told apart after reading.
                0 -> changeFromDate = stringAdapter.fromJson(reader)
                1 -> interestAmountAfter = bigDecimalAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("interestAmountAfter", "interestAmountAfter", reader)
                2 -> interestAmountBefore = bigDecimalAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("interestAmountBefore", "interestAmountBefore", reader)
            }
        }
        reader.endObject()
        // Input with only interestAmountAfter gets through the loop and then fails here, because
        // interestAmountBefore is still null. An explicit null for interestAmountBefore fails
        // earlier, inside the loop.
        return FinancingQueryInterestChange(
            changeFromDate = changeFromDate,
            interestAmountAfter = interestAmountAfter
                ?: throw JsonErrors.missingProperty(
                    "interestAmountAfter", "interestAmountAfter",
                    reader
                ),
            interestAmountBefore = interestAmountBefore
                ?: throw JsonErrors.missingProperty(
                    "interestAmountBefore", "interestAmountBefore",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: FinancingQueryInterestChange?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("changeFromDate")
        stringAdapter.toJson(writer, value.changeFromDate)
        writer.name("interestAmountAfter")
        bigDecimalAdapter.toJson(writer, value.interestAmountAfter)
        writer.name("interestAmountBefore")
        bigDecimalAdapter.toJson(writer, value.interestAmountBefore)
        writer.endObject()
    }

    /**
     * 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(")
      append("FinancingQueryInterestChange")
      append(')')
    }
}
