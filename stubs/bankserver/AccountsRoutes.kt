/*
 * Stand-in of the bank's backend (not the bank's code): the accounts routes the app calls, the
 * accounts service (/accounts...) and the older cash accounts and transfer calls, each answer
 * computed from the customer's accounts in Bank. A transfer moves the money and books it on both
 * accounts; a bankgiro payment gives its bankgiro number and OCR; a deleted upcoming event is gone;
 * a renamed account keeps its alias. The bank's info message for the accounts tab goes out with the
 * content service's answer (SessionRoutes). The aggregator's part for the accounts: its categories,
 * the category of each transaction (which a categorization changes), and the bank's own accounts as
 * the aggregator lists them (SavingsRoutes' tink/accounts, once the customer signed the agreement).
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate

/** The accounts area's own state: each account's upcoming events, the aliases customers gave their accounts, the tab's info message, the transactions' categories. */
class AccountsState {
    /** A category of the aggregator: its id and its dotted code. */
    class Category(val id: String, val code: String)

    val categories = listOf(
        Category("cat-food", "expenses:food"), Category("cat-transport", "expenses:transport"), Category("cat-shopping", "expenses:shopping"),
        Category("cat-entertainment", "expenses:entertainment"), Category("cat-salary", "income:salary"), Category("cat-income", "income:other"),
        Category("cat-savings", "transfers:savings"), Category("cat-transfers", "transfers:other"),
    )

    /** The category (by id) of each transaction (by id) that the aggregator has put under one. */
    val categoryOf = mutableMapOf("T1" to "cat-food", "T2" to "cat-salary", "T3" to "cat-transport", "T5" to "cat-savings", "T6" to "cat-food")

    /** A transaction of the bank's [account] as the aggregator gives it, under its category. */
    fun tinkTransaction(t: Bank.Transaction, account: Bank.Account) = JSONObject().put("id", t.id).put("accountId", "tink-${account.id}")
        .put("amount", t.amount).put("description", t.text).put("date", t.date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
        .put("categoryId", categoryOf[t.id])

    /** The aggregator's settings of the bank's own accounts (by account id): what is left out of its statistics, and whether shared. */
    val exclusions = mutableMapOf<String, String>()
    val shared = mutableSetOf<String>()

    /** The bank's own accounts as the aggregator lists them: known there by their numbers. */
    fun aggregated(accounts: List<Bank.Account>) = accounts.map {
        JSONObject().put("id", "tink-${it.id}").put("name", aliases[it.id] ?: it.name).put("type", if (it.product == "SPARKONTO") "SAVINGS" else "CHECKING")
            .put("accountNumber", it.number).put("exclusionType", exclusions[it.id] ?: "none").put("shared", it.id in shared)
    }

    class Event(val id: String, val accountId: String, val date: LocalDate, val title: String, val amount: BigDecimal)

    /** A message the bank shows on the accounts tab: its title, short and long texts, and a button to a page. */
    class Message(val title: String, val text: String, val longText: String, val button: String? = null, val url: String? = null)

    /** A bankgiro payment's bankgiro number and OCR. */
    class Bankgiro(val number: String, val ocr: String)

    /** The booked transactions (by id) that were bankgiro payments. */
    val bankgiroPayments = mutableMapOf("T3" to Bankgiro("5050-1055", "4711082015"))

    /** The alias of an account (by its id), where its customer renamed it. */
    val aliases = mutableMapOf<String, String>()

    /** The bank's message for the accounts tab; none until the bank publishes one. */
    var message: Message? = null

    /** While set, reads of the accounts fail as the accounts service is down (503, after 300 ms, as a service that is down answers late). */
    var down = false

    /** The accounts tab's part of the content service's answer (the app's ApplicationContent fields). */
    fun content(): JSONObject = JSONObject().apply {
        message?.let { put("kontotitelBetreffZ", it.title).put("kontotitelTextZ", it.text).put("kontotitelTextSZ", it.longText)
            .put("kontotitelButtontextZ", it.button).put("kontotitelButtonTarget", it.url) }
    }

    val events = mutableListOf(
        Event("E1", "A1", LocalDate.now().plusDays(5), "Hyra", BigDecimal("-1500.00")),
        Event("E2", "A1", LocalDate.now().plusDays(40), "Mobilabonnemang", BigDecimal("-199.00")),
        Event("E3", "B1", LocalDate.now().plusDays(3), "Leverantör Trä AB", BigDecimal("-23750.00")),
        Event("E4", "B1", LocalDate.now().plusDays(12), "Skatteverket", BigDecimal("-31200.00")),
    )
}

/** The open-bank proxy that the older calls go through (UrlConfig's apiServiceUrl). */
private const val OPEN_BANK = "/(?:1000/)?ServiceFactory/_pts/OpenBankProxy\\.ashx\\?url=OpenBankUri"

fun accountsRoutes(server: BankServer) {
    val bank = server.bank

    /** The logged-in customer's account of [id] (its resource id, or its number with or without blanks), or null. */
    fun account(call: BankServer.Call, id: String): Bank.Account? =
        server.owner(call)?.let(bank::accountsOf)?.firstOrNull { it.id == id || it.number == id || it.number.filter(Char::isDigit) == id }

    fun notFound() = BankServer.Reply.json(JSONObject().put("message", "no such account"), 404)

    server.on("GET", "$OPEN_BANK/accounts/v1\\.3/cash_accounts") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply.json(JSONObject().put("seb_status", 401), 401)
        BankServer.Reply.json(JSONObject().put("accounts", JSONArray(bank.accountsOf(customer).map {
            JSONObject().put("id", it.number.filter(Char::isDigit)).put("encryptedBban", it.number.filter(Char::isDigit))
                .put("name", bank.accountsState.aliases[it.id] ?: it.name)
                .put("bookedBalance", it.balance.toPlainString()).put("availableBalance", it.available.toPlainString())
        })).put("creditCards", bank.cards.records(customer)))
    }

    // A bankgiro payment's details: the payment (its transaction) booked on the date asked.
    server.on("GET", "$OPEN_BANK/accounts/v1\\.3/bankgiro_payments/([^/]+)/([^/]+)") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply.json(JSONObject().put("seb_status", 401), 401)
        val (id, date) = call.match.destructured
        val payment = bank.accountsOf(customer).flatMap { it.transactions }.firstOrNull { it.id == id && it.date.toString() == date.take(10) }
            ?.let { bank.accountsState.bankgiroPayments[it.id] }
            ?: return@on BankServer.Reply.json(JSONObject().put("message", "Betalningen finns inte").put("seb_status", 404), 404)
        BankServer.Reply.json(JSONObject().put("bankgiro", payment.number).put("ocr", payment.ocr).put("message", "OK").put("seb_status", 0))
    }

    // A cash account's new name: its alias, which the account lists give from then on (an empty name drops it).
    server.on("PUT", "$OPEN_BANK/accounts/v1\\.3/cash_accounts/(\\d+)") { call ->
        val account = account(call, call.match.groupValues[1]) ?: return@on BankServer.Reply.json(JSONObject().put("message", "Kontot finns inte").put("seb_status", 404), 404)
        val alias = call.json().optString("alias").trim()
        if (alias.isEmpty()) bank.accountsState.aliases.remove(account.id) else bank.accountsState.aliases[account.id] = alias
        BankServer.Reply.json(JSONObject().put("message", "OK").put("seb_status", 0))
    }

    server.on("POST", "$OPEN_BANK/credit_transfers/v1/transfers") { call ->
        val transfers = call.json().optJSONArray("transfers") ?: JSONArray()
        for (i in 0 until transfers.length()) {
            val t = transfers.getJSONObject(i)
            val from = account(call, t.getString("fromAccount"))
            val to = account(call, t.getString("toAccount"))
            val amount = BigDecimal(t.get("amount").toString())
            val error = when {
                from == null || to == null -> "Kontot finns inte"
                from == to -> "Samma konto"
                amount.signum() <= 0 -> "Ogiltigt belopp"
                amount > from.available -> "Täckning saknas"
                else -> null
            }
            // A refusal: the backend's error status (499) with its message, as the app's proxy reads one.
            if (error != null) return@on BankServer.Reply.json(JSONObject().put("message", error).put("seb_status", 400), 499)
            val text = t.optString("message").ifEmpty { t.optString("senderNote") }.ifEmpty { "Överföring" }
            from!!.balance -= amount
            to!!.balance += amount
            from.transactions.add(0, Bank.Transaction(bank.nextId("T"), LocalDate.now(), text, amount.negate()))
            to.transactions.add(0, Bank.Transaction(bank.nextId("T"), LocalDate.now(), text, amount))
        }
        BankServer.Reply.json(JSONObject().put("message", "OK").put("seb_status", 0))
    }

    server.on("GET", "/tink/categories") {
        BankServer.Reply.json(JSONArray(bank.accountsState.categories.map { JSONObject().put("id", it.id).put("code", it.code) }))
    }

    // Puts each listed transaction of the customer under its category; answers with the transactions so changed.
    server.on("PUT", "/tink/transactions/categorize") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        val transactions = bank.accountsOf(customer).flatMap { a -> a.transactions.map { it to a } }.associateBy { it.first.id }
        val list = call.json().optJSONArray("categorizationList") ?: JSONArray()
        val changes = (0 until list.length()).map(list::getJSONObject).flatMap { c ->
            val ids = c.getJSONArray("transactionIds")
            (0 until ids.length()).map { c.getString("categoryId") to ids.getString(it) }
        }
        if (changes.any { (category, id) -> bank.accountsState.categories.none { it.id == category } || id !in transactions }) {
            return@on BankServer.Reply.json(JSONObject().put("message", "no such category or transaction"), 404)
        }
        BankServer.Reply.json(JSONArray(changes.map { (category, id) ->
            bank.accountsState.categoryOf[id] = category
            transactions.getValue(id).let { (t, account) -> bank.accountsState.tinkTransaction(t, account) }
        }))
    }

    // The customer's booked transactions of the same text as the one asked for, not yet under the category (uncategorised ones only when asked for).
    server.on("GET", "/tink/transactions/([^/]+)/similar") { call ->
        val customer = server.customer(call)?.customerNo ?: return@on BankServer.Reply(401)
        val all = bank.accountsOf(customer).flatMap { a -> a.transactions.filter { it.booked }.map { it to a } }
        val (t, _) = all.firstOrNull { it.first.id == call.match.groupValues[1] } ?: return@on BankServer.Reply(404)
        val categoryOf = bank.accountsState.categoryOf
        val similar = all.filter { (other, _) ->
            other.id != t.id && other.text.equals(t.text, ignoreCase = true) && categoryOf[other.id] != call.query["categoryId"] &&
                (call.query["includeUnclear"] == "true" || categoryOf[other.id] != null)
        }
        BankServer.Reply.json(JSONObject().put("transactions", JSONArray(similar.map { (other, account) -> bank.accountsState.tinkTransaction(other, account) })))
    }

    server.on("GET", "/accounts") { call ->
        val customer = server.owner(call) ?: return@on BankServer.Reply(401)
        if (bank.accountsState.down) return@on BankServer.Reply(503).also { Thread.sleep(300) }
        val accounts = bank.accountsOf(customer)
        val groups = accounts.groupBy { it.currency }.map { (currency, list) ->
            JSONObject().put("currencyType", if (currency == "SEK") "SWEDISH" else "FOREIGN").put("currencyCode", currency)
                .put("accounts", JSONArray(list.map { it.toJson(bank.accountsState.aliases[it.id]) }))
        }
        BankServer.Reply.json(JSONObject().put("accountGroups", JSONArray(groups))
            .put("pagination", JSONObject().put("totalCount", accounts.size)))
    }

    server.on("GET", "/accounts/future-events") { call ->
        val accounts = bank.accountsOf(server.owner(call) ?: return@on BankServer.Reply(401))
        val groups = accounts.map { bank.accountsState.eventGroup(it) }.filter { it.getJSONArray("events").length() > 0 }
        BankServer.Reply.json(JSONObject().put("summary", "${groups.sumOf { it.getJSONArray("events").length() }} kommande")
            .put("eventGroups", JSONArray(groups)))
    }

    server.on("GET", "/accounts/([^/]+)/future-events") { call ->
        val account = account(call, call.match.groupValues[1]) ?: return@on notFound()
        BankServer.Reply.json(bank.accountsState.eventGroup(account))
    }

    server.on("DELETE", "/accounts/([^/]+)/future-events/([^/]+)") { call ->
        val account = account(call, call.match.groupValues[1]) ?: return@on notFound()
        val event = bank.accountsState.events.firstOrNull { it.accountId == account.id && it.id == call.match.groupValues[2] }
            ?: return@on BankServer.Reply.json(JSONObject().put("message", "no such event"), 404)
        bank.accountsState.events.remove(event)
        BankServer.Reply.json(JSONObject().put("title", event.title).put("message", "Borttagen"))
    }

    server.on("GET", "/accounts/([^/]+)") { call ->
        val account = account(call, call.match.groupValues[1]) ?: return@on notFound()
        fun item(title: String, value: String?, type: String = "KeyValue") = JSONObject().put("type", type).put("title", title).put("value", value)
        BankServer.Reply.json(JSONObject().put("retrievedDateTime", java.time.LocalDateTime.now().withNano(0).toString())
            .put("resourceId", account.id)
            .put("groups", JSONArray(listOf(
                JSONObject().put("title", "Kontoinformation").put("items", JSONArray(listOf(
                    item("Kontonamn", account.name, "ActionableKeyValue").put("action", "ChangeAccountName"),
                    item("Kontonummer", account.number),
                    item("Kontotyp", account.name),
                    item("Saldo", "${account.balance} ${account.currency}"),
                    item("Disponibelt belopp", "${account.available} ${account.currency}"),
                ))),
            ))))
    }

    server.on("GET", "/accounts/([^/]+)/transactions") { call ->
        val account = account(call, call.match.groupValues[1]) ?: return@on notFound()
        val q = call.query
        val text = q["free_text"]?.lowercase()
        val chosen = account.transactions.filter { t ->
            (q["date_from"]?.let { !t.date.isBefore(LocalDate.parse(it.take(10))) } ?: true) &&
                (q["date_to"]?.let { !t.date.isAfter(LocalDate.parse(it.take(10))) } ?: true) &&
                (q["amount_from"]?.let { t.amount.abs() >= BigDecimal(it) } ?: true) &&
                (q["amount_to"]?.let { t.amount.abs() <= BigDecimal(it) } ?: true) &&
                (text?.let { t.text.lowercase().contains(it) } ?: true)
        }
        // Each booked row carries the balance after it: the account's balance less the later rows.
        var after = account.balance
        val booked = account.transactions.filter { it.booked }.sortedByDescending { it.date }.associateWith { t ->
            after.also { after -= t.amount }
        }
        val size = q["paginating_size"]?.toIntOrNull() ?: 50
        val start = q["paginating_key"]?.toIntOrNull() ?: 0
        val page = chosen.filter { it.booked }.sortedByDescending { it.date }.drop(start).take(size)
        val last = start + page.size >= chosen.count { it.booked }
        BankServer.Reply.json(JSONObject()
            .put("booked", JSONArray(page.map { t ->
                JSONObject().put("transactionId", t.id).put("bookingDate", t.date.toString()).put("valueDate", t.date.toString())
                    .put("amount", t.amount.toPlainString()).put("balance", booked.getValue(t).toPlainString())
                    .put("type", JSONObject().put("code", if (t.amount.signum() < 0) "OUT" else "IN").put("name", if (t.amount.signum() < 0) "Uttag" else "Insättning"))
                    .put("label", t.text).put("currency", account.currency)
                    .put("enrichments", JSONObject().put("category", JSONObject().put("id", bank.accountsState.categoryOf[t.id]).put("transactionId", t.id)
                        .put("code", bank.accountsState.categories.firstOrNull { it.id == bank.accountsState.categoryOf[t.id] }?.code)))
                    .put("links", JSONObject().put("transactionDetails", JSONObject().put("uri", "/accounts/${account.id}/transactions/${t.id}").put("id", t.id).put("payload", t.id))
                        .put("bankgiro", bank.accountsState.bankgiroPayments[t.id]?.let { JSONObject().put("uri", "/accounts/${account.id}/transactions/${t.id}").put("name", t.text).put("payload", t.id) }))
            }))
            .put("reserved", JSONArray(if (start > 0) emptyList() else chosen.filter { !it.booked }.map { t ->
                JSONObject().put("amount", t.amount.toPlainString()).put("currencyCode", account.currency)
                    .put("transactionDate", t.date.toString()).put("availableBalance", account.available.toPlainString())
            }))
            .put("paginationInformation", JSONObject().put("isLastPage", last).put("nextPage", if (last) JSONObject.NULL else "${start + page.size}")))
    }

    // A transaction's details, at the address its row links to (asked for by GET, or by POST with the row).
    val details = { call: BankServer.Call ->
        val account = account(call, call.match.groupValues[1])
        val t = account?.transactions?.firstOrNull { it.id == call.match.groupValues[2] }
        if (account == null || t == null) notFound() else {
            fun kv(key: String, value: String, bold: Boolean = false) = JSONObject().put("type", "KeyValue").put("key", key).put("value", value).put("isBold", bold)
            BankServer.Reply.json(JSONObject().put("meta", JSONObject().put("title", t.text))
                .put("details", JSONArray(listOf(JSONObject().put("items", JSONArray(listOf(
                    JSONObject().put("type", "SimpleHeader").put("value", t.text),
                    kv("Belopp", "${t.amount.toPlainString()} ${account.currency}", true),
                    kv("Bokföringsdag", t.date.toString()),
                    kv("Konto", "${account.name} ${account.number}"),
                )))))))
        }
    }
    server.on("GET", "/accounts/([^/]+)/transactions/([^/]+)", details)
    server.on("POST", "/accounts/([^/]+)/transactions/([^/]+)", details)
}

private fun Bank.Account.toJson(alias: String?) = JSONObject().put("resourceId", id).put("accountNumber", number).put("name", name)
    .put("alias", alias ?: JSONObject.NULL).put("currency", currency).put("bookedBalance", balance.toPlainString())
    .put("availableBalance", available.toPlainString()).put("productType", product).put("active", true)

private fun AccountsState.eventGroup(account: Bank.Account) = JSONObject()
    .put("account", JSONObject().put("number", account.number).put("name", account.name))
    .put("events", JSONArray(events.filter { it.accountId == account.id }.sortedBy { it.date }.map { e ->
        JSONObject().put("id", e.id).put("detailType", JSONObject().put("code", "PAYMENT").put("name", "Betalning"))
            .put("title", e.title).put("date", e.date.atStartOfDay().toString()).put("rawDate", e.date.toString())
            .put("amounts", JSONArray(listOf(JSONObject().put("value", e.amount).put("label", "Belopp"))))
            .put("currency", account.currency).put("isCancellable", true).put("isPaid", false).put("isRecurring", false)
    }))
