/*
 * Stand-in of the bank's backend (not the bank's code): the customers' credit cards. The cash
 * accounts answer (AccountsRoutes) carries each card's record (PCBW3211): its card account's brand,
 * name, type, product and limit, what is owed on it (the sum of its purchases) and the card itself.
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset

/** The cards area's state: the credit cards, with their purchases. None at the start. */
class Cards {
    class Purchase(val id: String, val date: LocalDate, val place: String, val amount: BigDecimal)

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
    ) {
        val purchases = mutableListOf<Purchase>()

        /** What is owed on the card: the sum of its purchases. */
        val owed: BigDecimal get() = purchases.fold(BigDecimal.ZERO) { sum, p -> sum + p.amount }

        fun record(): JSONObject = JSONObject().put("CARD_BRAND", brand).put("CARD_NAME", name).put("CARD_TYPE_CODE", typeCode)
            .put("PRODUCT_NAME", product).put("CREDIT_LIMIT", limit.toPlainString().replace('.', ',')).put("SALDO_BELOPP", owed.toPlainString())
            .put("accountId", accountId).put("cardNumber", number).put("holderName", holder).put("displayName", holder)
            .put("validUntil", validUntil.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
    }

    val cards = mutableListOf<Card>()

    /** The records of the credit cards of the customer [customerNo]. */
    fun records(customerNo: String) = JSONArray(cards.filter { it.owner == customerNo }.map { it.record() })
}
