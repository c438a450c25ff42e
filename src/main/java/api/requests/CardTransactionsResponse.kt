/*
 * Parses a card transactions answer into transactions. parseBody reads the whole body as a generic
 * JSON tree and gathers the row maps of every record list under d.VODB. Each row then becomes a
 * billed transaction through the PCBW3243 adapter, or an unbilled one through unbilled, which
 * reads its fields by name.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasBilledTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardTransactionType
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.model.mas.api.PCBW3243JsonAdapter

/**
 * Answer of [CardTransactionsRequest]: {"d": {"VODB": {<record>: [rows]}}}. A [billed] answer's rows
 * are PCBW3243 records; an unbilled one's rows carry what [MasUnbilledTransaction] holds.
 */
open class CardTransactionsResponse(private val billed: Boolean) : ErrorResponse() {
    var transactions: List<MasCreditCardTransaction> = emptyList()

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val vodb = ((reader.readJsonValue() as? Map<*, *>)?.get("d") as? Map<*, *>)?.get("VODB") as? Map<*, *>
        // A missing d or VODB, or a record value that is not a list, adds no rows, so transactions
        // can end up empty without an error. Rows from all records are joined in the map's order.
        val rows = vodb?.values.orEmpty().filterIsInstance<List<*>>().flatten().filterIsInstance<Map<*, *>>()
        transactions = if (billed) {
            rows.map { row -> MasBilledTransaction().apply { pcbw3243 = PCBW3243JsonAdapter(moshi).fromJsonValue(row)!! } }
        } else {
            rows.map { row -> unbilled { row[it]?.toString() } }
        }
    }

    private fun unbilled(field: (String) -> String?) = MasUnbilledTransaction().apply {
        cardNumberValue = field("CARD_NO").orEmpty()
        placeValue = field("SE_CITY_NAME").orEmpty()
        specificationValue = field("SE_NAME")
        transactionDescription = field("TRANS_DESCRIPTION")
        accountingDateString = field("POSTING_DATE").orEmpty()
        valueDateString = field("ORIG_AMT_DATE").orEmpty()
        // A missing AMOUNT counts as zero, while a non-numeric one makes BigDecimal throw
        // NumberFormatException.
        amount2 = BigDecimal(field("AMOUNT") ?: "0")
        amount = amount2
        currencyCode = field("CURR_CODE")
        originalAmount2 = amount2
        originalCurrencyCode = currencyCode
        // Kotlin's toBoolean on a nullable string is true only for "true" in any letter case, so a
        // missing RESERVED gives false.
        isReserved = field("RESERVED").toBoolean()
        transId = field("TRANS_ID").orEmpty()
        // ROW_ID goes through Double so that a decimal string parses: "12.0" gives 12, and a
        // missing value gives 0.
        rowId = field("ROW_ID")?.toDouble()?.toLong() ?: 0
        presentationCode = field("PRESENTATION_CODE")
        // valueOf needs an exact constant name and throws IllegalArgumentException for any other.
        updateTrxType(MasCreditCardTransactionType.valueOf(field("TRANS_TYP") ?: "transaction"))
    }
}
