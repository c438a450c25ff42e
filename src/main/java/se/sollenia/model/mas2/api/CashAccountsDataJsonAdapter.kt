/*
 * Converts the cash accounts answer to and from JSON. fromJson reads accounts, message, seb_status
 * and creditCards in any order, skips unknown keys, and checks after endObject that accounts was
 * seen. creditCards is optional and becomes an empty list when it is absent or null. toJson writes
 * accounts, creditCards, message and seb_status in that order. This differs from the options
 * order, which needs no match because reading selects by name.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.PCBW3211

class CashAccountsDataJsonAdapter(moshi: Moshi) : JsonAdapter<CashAccountsData>() {
    /**
     * Positions in this table are the indices that the when in fromJson branches on, so reordering
     * the names means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts", "message", "seb_status", "creditCards")
    private val listOfCashAccountAdapter: JsonAdapter<List<CashAccount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CashAccount::class.java), emptySet(), "accounts")
    private val listOfCreditCardAdapter: JsonAdapter<List<PCBW3211>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PCBW3211::class.java), emptySet(), "creditCards")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val sebStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("CashAccountsData").append(')') }

    override fun fromJson(reader: JsonReader): CashAccountsData {
        var accounts: List<CashAccount>? = null
        var message: String? = null
        var sebStatus: Int? = null
        var creditCards: List<PCBW3211>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // accounts is required. A JSON null throws unexpectedNull here, and a missing key
                // throws missingProperty after the loop; an empty array is accepted.
                0 -> accounts = listOfCashAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accounts", "accounts", reader)
                1 -> message = messageAdapter.fromJson(reader)
                2 -> sebStatus = sebStatusAdapter.fromJson(reader)
                3 -> creditCards = listOfCreditCardAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // orEmpty() turns both an absent key and a JSON null for creditCards into an empty list,
        // which matches the constructor's default.
        return CashAccountsData(accounts ?: throw Util.missingProperty("accounts", "accounts", reader), creditCards.orEmpty(), message, sebStatus)
    }

    override fun toJson(writer: JsonWriter, value: CashAccountsData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accounts")
        listOfCashAccountAdapter.toJson(writer, value.accounts)
        writer.name("creditCards")
        listOfCreditCardAdapter.toJson(writer, value.creditCards)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("seb_status")
        sebStatusAdapter.toJson(writer, value.sebStatus)
        writer.endObject()
    }
}
