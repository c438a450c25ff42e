/*
 * Converts one cash account transaction between JSON and TransactionDetailsRspData. Only amount
 * and type are required; the rest may be absent or null, including additionalInfo and the mas2
 * message and seb_status. fromJson gathers every value in a local and calls the constructor once
 * after endObject. toJson writes the fields in the constructor's order, not in the options order.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class TransactionDetailsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionDetailsRspData>() {
    /**
     * These indices decide the when branches below. message and seb_status sit at 3 and 4, ahead
     * of transactionId, so inserting a key here would shift every later branch; a new key has to
     * be appended and given its own branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "type", "transactionDate", "message", "seb_status",
        "transactionId", "transactionNumber", "typeDescription", "additionalInfo")
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * This nullable adapter is shared by transactionDate, transactionId and typeDescription.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "transactionDate")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val sebStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")
    /**
     * Long's boxed type is requested so that a JSON null comes back as null rather than failing,
     * as the primitive adapter would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "transactionNumber")
    /** additionalInfo is a plain Java class, which Moshi reads field by field. */
    private val additionalInfoAdapter: JsonAdapter<TransactionAdditionalInfo?> =
        moshi.adapter(TransactionAdditionalInfo::class.java, emptySet(), "additionalInfo")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("TransactionDetailsRspData").append(')') }

    override fun fromJson(reader: JsonReader): TransactionDetailsRspData {
        var amount: BigDecimal? = null
        var type: String? = null
        var transactionDate: String? = null
        var message: String? = null
        var sebStatus: Int? = null
        var transactionId: String? = null
        var transactionNumber: Long? = null
        var typeDescription: String? = null
        var additionalInfo: TransactionAdditionalInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null amount or type fails here with unexpectedNull; an absent one fails with
                // missingProperty at construction.
                0 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // transactionDate is nullable in the class, so an absent key and a JSON null both
                // give null.
                2 -> transactionDate = nullableStringAdapter.fromJson(reader)
                3 -> message = messageAdapter.fromJson(reader)
                4 -> sebStatus = sebStatusAdapter.fromJson(reader)
                5 -> transactionId = nullableStringAdapter.fromJson(reader)
                6 -> transactionNumber = nullableLongAdapter.fromJson(reader)
                7 -> typeDescription = nullableStringAdapter.fromJson(reader)
                // For example, "additionalInfo": {"bank_name":"X"} yields an object with only
                // bank_name set and every other field null; a JSON null leaves additionalInfo
                // null.
                8 -> additionalInfo = additionalInfoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments follow the constructor's order, so message and sebStatus come last here even
        // though they were read at indices 3 and 4.
        return TransactionDetailsRspData(
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            transactionDate,
            transactionId,
            transactionNumber,
            typeDescription,
            additionalInfo,
            message,
            sebStatus,
        )
    }

    override fun toJson(writer: JsonWriter, value: TransactionDetailsRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value.amount)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("transactionDate")
        nullableStringAdapter.toJson(writer, value.transactionDate)
        writer.name("transactionId")
        nullableStringAdapter.toJson(writer, value.transactionId)
        writer.name("transactionNumber")
        nullableLongAdapter.toJson(writer, value.transactionNumber)
        writer.name("typeDescription")
        nullableStringAdapter.toJson(writer, value.typeDescription)
        writer.name("additionalInfo")
        additionalInfoAdapter.toJson(writer, value.additionalInfo)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("seb_status")
        // With Moshi's default writer, null fields are left out of the output, so a row with only
        // amount and type set is written with those two keys.
        sebStatusAdapter.toJson(writer, value.sebStatus)
        writer.endObject()
    }
}
