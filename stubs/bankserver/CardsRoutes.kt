/*
 * Stand-in of the bank's backend (not the bank's code): the customers' credit cards. The cash
 * accounts answer (AccountsRoutes) carries each card's record (PCBW3211): its card account's brand,
 * name, type, product and limit, what is owed on it (the sum of its purchases) and the card itself.
 * The card transactions' PC_BANK operations list a card account's purchases: the unbilled ones
 * (Lista11Ofakt_korttran03) and those of its last invoice (Lista11Fakt_korttran02, PCBW3243 records).
 * The card service (under the EurocardUri proxy) gives a card's commands, by its state, with their
 * links under the card web's base, and its product information.
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset

/** The cards area's state: the credit cards, with their purchases. The youth customer holds one from the start. */
class Cards {
    /**
     * A purchase, or a payment to the card (a negative [amount], [kind] "payment"). A [billed] one is on the
     * last invoice; a [reserved] one is not booked yet, and upcoming when its [presentationCode] is "01".
     */
    class Purchase(val id: String, val date: LocalDate, val place: String, val amount: BigDecimal, val kind: String = "transaction",
        val billed: Boolean = false, val reserved: Boolean = false, val presentationCode: String = "00")

    class Card(
        val accountId: Long,
        val owner: String,
        val name: String,
        val typeCode: String,
        val product: String,
        val limit: BigDecimal,
        val number: String,
        val holder: String,
        val validUntil: LocalDate,
        /** "B" Mastercard, "S" Eurocard. */
        val brand: String = "B",
        /** A new card is not active until its holder activates it. */
        val active: Boolean = true,
        /** The product's benefits (its components), each with an open page. */
        val benefits: List<String> = listOf("BonusCashback"),
    ) {
        val purchases = mutableListOf<Purchase>()

        /** What is owed on the card: the sum of its purchases. */
        val owed: BigDecimal get() = purchases.fold(BigDecimal.ZERO) { sum, p -> sum + p.amount }

        fun record(): JSONObject = JSONObject().put("CARD_BRAND", brand).put("CARD_NAME", name).put("CARD_TYPE_CODE", typeCode)
            .put("PRODUCT_NAME", product).put("CREDIT_LIMIT", limit.toPlainString().replace('.', ',')).put("SALDO_BELOPP", owed.toPlainString())
            .put("accountId", accountId).put("cardNumber", number).put("holderName", holder).put("displayName", name)
            .put("validUntil", validUntil.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
    }

    val cards = mutableListOf(Card(7001, "10000001", "Ungdomskort", "SEBCredit", "Ungdomskort", BigDecimal("5000"), "5210 **** **** 1234",
        "Ella Lind", LocalDate.now().plusYears(2), benefits = listOf("BonusCashback", "LoungeAccess")).apply {
        purchases += Purchase("K1", LocalDate.now().minusDays(20), "Stadium", BigDecimal("1034.50"), billed = true)
        purchases += Purchase("K2", LocalDate.now().minusDays(2), "Pressbyrån", BigDecimal("215.00"))
        purchases += Purchase("K3", LocalDate.now().minusDays(1), "Inbetalning", BigDecimal("-500.00"), kind = "payment")
        purchases += Purchase("K4", LocalDate.now(), "Espresso House", BigDecimal("45.00"), reserved = true)
        purchases += Purchase("K5", LocalDate.now(), "SJ", BigDecimal("300.00"), reserved = true, presentationCode = "01")
    })

    /** The commands the card [accountId] of [customerNo] takes: an inactive card only its activation; an active one a block, its PIN, a higher limit (up to 50 000) and its purchase types. */
    fun commands(customerNo: String, accountId: Long): JSONArray {
        val card = cards.firstOrNull { it.owner == customerNo && it.accountId == accountId } ?: return JSONArray()
        val types = if (!card.active) listOf("Activate") else listOfNotNull("Block", "ViewPin", "LimitIncrease".takeIf { card.limit < BigDecimal(50000) }, "PurchaseTypeConfig")
        return JSONArray(types.map { JSONObject().put("type", it).put("actionCode", it.uppercase()).put("link", "${it.lowercase()}?card=${card.accountId}") })
    }

    /** The card account [billUnit]'s rows: its last invoice's purchases when [billed] (PCBW3243, the invoice due at the end of next month), else the others. */
    fun transactions(customerNo: String, billUnit: Long, billed: Boolean): JSONArray {
        val card = cards.firstOrNull { it.owner == customerNo && it.accountId == billUnit } ?: return JSONArray()
        val rows = card.purchases.filter { it.billed == billed }
        val invoiceDate = LocalDate.now().withDayOfMonth(1)
        return JSONArray(rows.mapIndexed { row, p ->
            val base = JSONObject().put("CARD_NO", card.number).put("SE_CITY_NAME", p.place).put("SE_NAME", p.place)
                .put("POSTING_DATE", p.date.toString()).put("ORIG_AMT_DATE", p.date.toString()).put("ROW_ID", row + 1)
            if (!billed) base.put("AMOUNT", p.amount.negate().toPlainString()).put("CURR_CODE", "SEK").put("RESERVED", p.reserved)
                .put("TRANS_ID", p.id).put("PRESENTATION_CODE", p.presentationCode).put("TRANS_TYP", p.kind)
            else base.put("ADV_AMT", p.amount.negate().movePointRight(2).toLong()).put("ADV_AMT_CURR_CODE", "SEK").put("ADVICE_ID", row + 1)
                .put("AMT_DEC_QUANT", 2).put("CONV_RATE_QUANT", 1).put("CURR_MARKUP_PERC", 0).put("DUE_DATE", invoiceDate.plusMonths(2).minusDays(1).toString())
                .put("EXT_ACCOUNT_NO", card.accountId.toString()).put("FAKTURA_NR", invoiceDate.year * 100L + invoiceDate.monthValue)
                .put("IN_BAL_AMT", 0).put("INVOICE_DATE", invoiceDate.toString()).put("INVOICE_TYPE_CODE", 1)
                .put("ORIG_AMT", p.amount.negate().movePointRight(2).toLong()).put("ORIG_AMT_CURR_CODE", "SEK").put("ORIG_AMT_DEC_QUANT", 2)
                .put("OUT_BAL_AMT", rows.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount }).put("ROUND_OF_AMT", 0)
                .put("TOTAL_ADVICE_AMT", rows.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount }).put("TOTAL_MIN_DUE_AMT", 0)
                .put("TRANS_ID", row + 1L).put("TRANS_SUBTYPE_CODE", 0).put("TRANS_TYP", if (p.kind == "payment") "BET" else "TRA")
                .put("TRANS_TYPE_CODE", 0).put("VAT_AMT", 0)
        })
    }

    /** The records of the credit cards of the customer [customerNo]. */
    fun records(customerNo: String) = JSONArray(cards.filter { it.owner == customerNo }.map { it.record() })
}

/** The card transactions' operations: the rows of the card account the request selects (BILLUNITHDL). */
fun cardsRoutes(server: BankServer) {
    for ((operation, billed) in listOf("Lista11Ofakt_korttran03" to false, "Lista11Fakt_korttran02" to true)) {
        server.pcBank(operation) { call, request ->
            val customer = server.customer(call)?.customerNo ?: throw BankServer.Refusal(401, "Not signed in")
            val billUnit = request.optJSONArray("Select")?.let { select -> (0 until select.length()).map(select::getJSONObject) }
                ?.firstOrNull { it.optString("VariableName") == "BILLUNITHDL" }?.optString("VariableValue")?.toLongOrNull()
            JSONObject().put("VODB", JSONObject().put(if (billed) "PCBW3243" else "PCBW3244", server.bank.cards.transactions(customer, billUnit ?: 0, billed)))
        }
    }
}

/** The card service: a card's commands and its product information (its product's page). */
fun cardServicesRoutes(server: BankServer) {
    val cardService = ".*/OpenBankProxy\\.ashx\\?url=EurocardUri/ags/cards/(\\d+)/"
    server.on("GET", "${cardService}commands") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        BankServer.Reply.json(JSONObject().put("commands", server.bank.cards.commands(customer, call.match.groupValues[1].toLong())))
    }
    server.on("GET", "${cardService}productinformation/(\\w+)") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        val card = server.bank.cards.cards.firstOrNull { it.owner == customer && it.accountId == call.match.groupValues[1].toLong() } ?: return@on BankServer.Reply(404)
        BankServer.Reply.json(JSONObject().put("productInformation", JSONObject().put("weblinkService", "/cbs/${call.match.groupValues[2]}/products/${card.typeCode}")
            .put("productComponents", JSONArray(card.benefits.map { JSONObject().put("type", it).put("weblinkOpenPages", "${server.baseUrl}/cardpages/${card.accountId}/$it") }))))
    }
    // A benefit's open page, in the language and environment asked: the cashback is 1 % of the card's purchases; lounge access names the card to show.
    server.on("GET", "/cardpages/(\\d+)/(\\w+)\\?.*") { call ->
        val card = server.bank.cards.cards.firstOrNull { it.accountId == call.match.groupValues[1].toLong() && call.match.groupValues[2] in it.benefits } ?: return@on BankServer.Reply(404)
        val cashback = card.purchases.filter { it.kind == "transaction" }.fold(BigDecimal.ZERO) { sum, p -> sum + p.amount }.movePointLeft(2).setScale(2, java.math.RoundingMode.HALF_UP)
        val sv = call.query["lang"] == "sv"
        val lounge = call.match.groupValues[2] == "LoungeAccess"
        BankServer.Reply.json(JSONObject().put("result", JSONObject().put("content", JSONObject()
            .put("heading_title", if (lounge) (if (sv) "Loungeaccess" else "Lounge access") else if (sv) "Bonus och cashback" else "Bonus and cashback").put("text_preamble", JSONObject.NULL)
            .put("text_body", if (lounge) (if (sv) "Visa kortet " else "Show the card ") + card.number + (if (sv) " vid loungen" else " at the lounge")
                else (if (sv) "Intjänad cashback: " else "Cashback earned: ") + cashback.toPlainString() + " SEK")
            .put("link_text", if (sv) "Läs mer" else "Read more").put("link_title", card.product)
            .put("href_link", "${server.baseUrl}/cbs/${card.accountId}/benefits?env=${call.query["env"]}").put("image_image", "${server.baseUrl}/cardpages/${card.accountId}/image"))))
    }
}
