/*
 * Stand-in of the bank's backend (not the bank's code): the expenses routes the app calls through the
 * open-bank proxy's IdentifiedAPIUri, the calendar month of a period name and the search of the
 * customer's categorised transactions, computed from the booked transactions of the customer's
 * accounts in Bank and the category each has in the accounts' state (AccountsState.categoryOf); and,
 * at the aggregator's own address, a day's budget period and each month's expenses per category.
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

// A calendar month in epoch millis: its first day's start to its last day's end.
private fun span(month: YearMonth): Pair<Long, Long> = millis(month.atDay(1)) to millis(month.plusMonths(1).atDay(1)) - 1

fun expensesRoutes(server: BankServer) {
    val bank = server.bank
    // A transaction's category code, as the accounts' categorisation keeps it.
    fun codeOf(id: String) = bank.accountsState.categories.firstOrNull { it.id == bank.accountsState.categoryOf[id] }?.code

    // A period name (yyyy-MM) is its calendar month.
    server.on("GET", "${IDENTIFIED_API}calendar/periods/(\\d{4}-\\d{2})") { call ->
        val month = YearMonth.parse(call.match.groupValues[1])
        val (start, end) = span(month)
        BankServer.Reply.json(JSONArray().put(JSONObject().put("startDate", start)
            .put("endDate", end).put("name", "$month").put("resolution", "MONTHLY").put("clean", true)))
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

    // A day's budget period at the aggregator: the calendar month that holds it.
    server.on("GET", "/tink/calendar/periods/(\\d{4}-\\d{2})-\\d{2}") { call ->
        val month = YearMonth.parse(call.match.groupValues[1])
        val (start, end) = span(month)
        BankServer.Reply.json(JSONArray().put(JSONObject().put("start", start).put("end", end)
            .put("startDate", "$month").put("periodName", "$month").put("isDefault", true)))
    }

    // Each asked month's (yyyy-MM) expenses by category: the sum of the customer's booked transactions of that month in each expense category.
    server.on("POST", "/tink/statistics/query") { call ->
        val owner = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        val body = call.json()
        val months = body.getJSONArray("periods").let { list -> (0 until list.length()).map { list.getString(it) } }
        val booked = bank.accountsOf(owner).flatMap { it.transactions }.filter { it.booked && codeOf(it.id)?.startsWith("expenses:") == true }
        BankServer.Reply.json(JSONArray(months.flatMap { month ->
            booked.filter { "${YearMonth.from(it.date)}" == month }.groupBy { codeOf(it.id) }.map { (code, found) ->
                JSONObject().put("description", code).put("period", month).put("resolution", body.optString("resolution")).put("type", "expenses-by-category")
                    .put("value", found.fold(BigDecimal.ZERO) { sum, t -> sum + t.amount })
            }
        }))
    }
}
