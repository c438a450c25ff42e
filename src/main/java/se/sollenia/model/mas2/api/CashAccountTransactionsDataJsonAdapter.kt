/*
 * Converts one page of a cash account's transactions to and from JSON. fromJson reads
 * transactions, message and seb_status and skips other keys. The transactions field is required,
 * so both a JSON null and a missing key end the parse with a JsonDataException from Moshi's Util
 * helpers. message and seb_status may be absent. toJson writes all three keys back in the same
 * order.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CashAccountTransactionsDataJsonAdapter(moshi: Moshi) : JsonAdapter<CashAccountTransactionsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transactions", "message", "seb_status")
    /**
     * The parameterized List type lets Moshi choose the element adapter for
     * TransactionDetailsRspData once, here. An empty JSON array yields an empty list, which passes
     * the required check.
     */
    private val listOfTransactionAdapter: JsonAdapter<List<TransactionDetailsRspData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TransactionDetailsRspData::class.java), emptySet(), "transactions")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val sebStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("CashAccountTransactionsData").append(')') }

    override fun fromJson(reader: JsonReader): CashAccountTransactionsData {
        var transactions: List<TransactionDetailsRspData>? = null
        var message: String? = null
        var sebStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull covers an explicit null value; the case of a missing key is
                // checked after the loop.
                0 -> transactions = listOfTransactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactions", "transactions", reader)
                1 -> message = messageAdapter.fromJson(reader)
                2 -> sebStatus = sebStatusAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"message":"x"} with no transactions arrives here with transactions still
        // null and throws missingProperty.
        return CashAccountTransactionsData(transactions ?: throw Util.missingProperty("transactions", "transactions", reader), message, sebStatus)
    }

    override fun toJson(writer: JsonWriter, value: CashAccountTransactionsData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("transactions")
        listOfTransactionAdapter.toJson(writer, value.transactions)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("seb_status")
        sebStatusAdapter.toJson(writer, value.sebStatus)
        writer.endObject()
    }
}
