/*
 * Stand-in of the bank's backend (not the bank's code): the expenses routes the app calls through the
 * open-bank proxy's IdentifiedAPIUri, the calendar month of a period name and the search of the
 * customer's categorised transactions, computed from the booked transactions of the customer's
 * accounts in Bank and the category each has in the accounts' state (AccountsState.categoryOf).
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

private const val IDENTIFIED_API = "/(?:1000/)?ServiceFactory/_pts/OpenBankProxy\\.ashx\\?url=IdentifiedAPIUri/"

private fun millis(day: LocalDate): Long = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun expensesRoutes(server: BankServer) {
    val bank = server.bank
    // A transaction's category code, as the accounts' categorisation keeps it.
    fun codeOf(id: String) = bank.accountsState.categories.firstOrNull { it.id == bank.accountsState.categoryOf[id] }?.code

    // A period name (yyyy-MM) is its calendar month, from its first day's start to its last day's end.
    server.on("GET", "${IDENTIFIED_API}calendar/periods/(\\d{4}-\\d{2})") { call ->
        val month = YearMonth.parse(call.match.groupValues[1])
        BankServer.Reply.json(JSONArray().put(JSONObject().put("startDate", millis(month.atDay(1)))
            .put("endDate", millis(month.plusMonths(1).atDay(1)) - 1).put("name", "$month").put("resolution", "MONTHLY").put("clean", true)))
    }

    // The customer's booked transactions between the query's start and end (epoch millis), in its categories if it names any.
    server.on("POST", "${IDENTIFIED_API}search") { call ->
        val query = call.json()
        val owner = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        val wanted = query.optJSONArray("categories")?.let { list -> (0 until list.length()).map { list.getString(it) } }
        val found = bank.accountsOf(owner).flatMap { account -> account.transactions.filter { it.booked }.map { account to it } }
            .filter { (_, t) -> millis(t.date) in query.optLong("startDate", Long.MIN_VALUE)..query.optLong("endDate", Long.MAX_VALUE) }
            .filter { (_, t) -> wanted == null || codeOf(t.id) in wanted }
        BankServer.Reply.json(JSONObject().put("count", found.size).put("net", found.fold(BigDecimal.ZERO) { sum, (_, t) -> sum + t.amount })
            .put("query", query).put("periodAmounts", JSONArray()).put("results", JSONArray(found.map { (account, t) ->
                JSONObject().put("transaction", JSONObject().put("id", t.id).put("accountId", account.id).put("amount", t.amount)
                    .put("description", t.text).put("date", millis(t.date)).put("categoryId", codeOf(t.id) ?: "expenses:uncategorized.other"))
            })))
    }
}
