/*
 * Converts one own-account transfer between JSON and QuickTransfer. fromJson creates the object
 * first and sets the optional senderNote and message as their keys arrive. The required amount,
 * fromAccount and toAccount are held in locals and assigned after endObject, where a missing one
 * fails. toJson writes all five keys in a fixed order.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import com.squareup.moshi.internal.Util as JsonErrors

class QuickTransferJsonAdapter(moshi: Moshi) : JsonAdapter<QuickTransfer>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "fromAccount", "toAccount", "senderNote", "message")

    /** Moshi has no built-in BigDecimal adapter, so one must be registered on this Moshi instance. */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromAccount")
    /**
     * message uses the same String type but is kept nullable, so a JSON null is stored rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(capacity = 35) { append("GeneratedJsonAdapter(", "QuickTransfer", ")") }

    override fun fromJson(reader: JsonReader): QuickTransfer {
        val transfer = QuickTransfer()
        var amount: BigDecimal? = null
        var fromAccount: String? = null
        var toAccount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("amount", "amount", reader)
                1 -> fromAccount = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("fromAccount", "fromAccount", reader)
                2 -> toAccount = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("toAccount", "toAccount", reader)
                // A missing "senderNote" keeps the class default "", but an explicit null fails
                // here.
                3 -> transfer.senderNote = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderNote", "senderNote", reader)
                4 -> transfer.message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return transfer.apply {
            // lateinit fields can't take null, so each required key is checked after the loop. For
            // example, {"amount":10,"fromAccount":"A"} passes amount and fromAccount and then
            // fails with missingProperty on toAccount.
            this.amount = amount ?: throw JsonErrors.missingProperty("amount", "amount", reader)
            this.fromAccount = fromAccount ?: throw JsonErrors.missingProperty("fromAccount", "fromAccount", reader)
            this.toAccount = toAccount ?: throw JsonErrors.missingProperty("toAccount", "toAccount", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: QuickTransfer?) {
        // Null values are refused; wrap with nullSafe() to write them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("amount")
        // amount, fromAccount and toAccount are lateinit; writing an object whose required fields
        // were never set throws while the object is half written.
        bigDecimalAdapter.toJson(writer, value.amount)
        writer.name("fromAccount")
        stringAdapter.toJson(writer, value.fromAccount)
        writer.name("toAccount")
        stringAdapter.toJson(writer, value.toAccount)
        writer.name("senderNote")
        stringAdapter.toJson(writer, value.senderNote)
        writer.name("message")
        // A null message goes to the nullable adapter; with Moshi's default writer, the "message"
        // key is then left out of the output.
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
