/*
 * Converts Amount to and from a JSON object with the keys amount and currency_code. Both keys are
 * required on read, in any order. toJson writes amount first, then currency_code. How the amount
 * number is parsed and written depends on whatever adapter the passed-in Moshi instance supplies
 * for BigDecimal.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal

class AmountJsonAdapter(moshi: Moshi) : JsonAdapter<Amount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency_code")
    /**
     * The BigDecimal adapter is looked up once, when the adapter is constructed, and then reused
     * for every read and write.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency_code")

    override fun fromJson(reader: JsonReader): Amount {
        var amount: BigDecimal? = null
        var currencyCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Key order in the input does not matter. {"currency_code":"EUR","amount":1.50}
                // and its reverse both fill both locals.
                0 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency_code", "currency_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // amount is checked before currencyCode, so an empty object reports the missing amount.
        return Amount(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currencyCode =
                currencyCode
                    ?: throw Util.missingProperty("currency_code", "currency_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Amount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Amount)"
    }
}
