/*
 * Stand-in of the bank's backend (not the bank's code): the savings, loans, other banks, agreements,
 * push and company routes the app calls, answered from the state kept in [Savings] (held by
 * Bank.savings). Field names are those of the app's request and response classes.
 */
package bankserver

import bankserver.BankServer.Reply
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/** Savings, loans, connected banks, push devices and agreements of each customer (by customer number). */
class Savings {

    class Holding(val name: String, var value: BigDecimal, val percentSinceBuy: BigDecimal, val fund: Boolean = true) {
        /** What the holding has gained since it was bought, in kronor. */
        val gain: BigDecimal get() = value - value.multiply(BigDecimal(100)).divide(BigDecimal(100) + percentSinceBuy, 2, java.math.RoundingMode.HALF_UP)
    }

    class CustodyAccount(
        val owner: String,
        val number: String,
        val name: String,
        val holderName: String,
        val isk: Boolean,
        var cash: BigDecimal,
        val holdings: MutableList<Holding>,
        /** The orders under way on the account: what each buys (or sells, a negative amount) and for how much. */
        val orders: MutableList<Pair<String, BigDecimal>> = mutableListOf(),
    ) {
        val marketValue: BigDecimal get() = holdings.fold(BigDecimal.ZERO) { sum, h -> sum + h.value }
    }

    class FundAccount(val owner: String, val number: String, val name: String, val holderName: String, var value: BigDecimal, val percentSinceBuy: BigDecimal)

    val custodyAccounts = mutableListOf(
        CustodyAccount("10000001", "5000 11 555 01", "Investeringssparkonto", "Ella Lind", true, BigDecimal("350.00"),
            mutableListOf(Holding("Globalfond", BigDecimal("4200.00"), BigDecimal("12.40")), Holding("Sverigefond", BigDecimal("1800.00"), BigDecimal("-2.10")),
                Holding("Nordbolaget B", BigDecimal("950.00"), BigDecimal("8.00"), fund = false)),
            mutableListOf("Globalfond" to BigDecimal("500.00"))),
    )

    val fundAccounts = mutableListOf(
        FundAccount("10000001", "5000 11 777 02", "Fondkonto", "Ella Lind", BigDecimal("2500.00"), BigDecimal("4.50")),
    )

    /** A bank that can be connected through the aggregator; status "ENABLED" is active. */
    class Provider(val id: String, val name: String, val displayName: String, var status: String = "ENABLED")

    class Credential(val id: String, val owner: String, var providerName: String, status: String, var updated: Long) {
        /** When [status] last changed (epoch millis): the app tells a new round of the bank's questions by it. */
        var statusUpdated = updated
        var status = status
            set(value) { field = value; statusUpdated = System.currentTimeMillis() }
        /** The reads of the connections since it began to wait for the user's BankID: the second finds the user signed in. */
        var bankIdReads = 0
    }

    class TinkAccount(val id: String, val credentialId: String, var name: String, val type: String,
                      var exclusionType: String = "none", var shared: Boolean = false)

    val providers = mutableListOf(
        Provider("p1", "se-nordbanken-bankid", "Nordbanken"),
        Provider("p2", "se-sparbanken-bankid", "Sparbanken Väst"),
    )
    val credentials = mutableListOf<Credential>()
    val tinkAccounts = mutableListOf<TinkAccount>()
    /** The customers who use the aggregator (personal finance): the youth customer does. */
    val pfmUsers = mutableSetOf("10000001")
    /** The customers who have signed the aggregator's agreement. */
    val agreements = mutableSetOf<String>()
    /** Push devices by owner and device id: the device's fields as the app sent them. */
    val devices = mutableMapOf<String, MutableMap<String, JSONObject>>()
    private var nextId = 1

    fun newId(prefix: String) = "$prefix${nextId++}"

    /** Connects [owner] to [provider]: a credential that has read a checking and a savings account there. */
    fun connect(owner: String, provider: Provider): Credential {
        val credential = Credential(newId("cred"), owner, provider.name, "UPDATED", System.currentTimeMillis())
        credentials += credential
        tinkAccounts += TinkAccount(newId("ta"), credential.id, "Lönekonto ${provider.displayName}", "CHECKING")
        tinkAccounts += TinkAccount(newId("ta"), credential.id, "Sparkonto ${provider.displayName}", "SAVINGS")
        return credential
    }

    fun credentialsOf(owner: String?) = credentials.filter { it.owner == owner }

    /** One of the bank's own loans; the monthly payment pays interest first, the rest amortises. */
    class Loan(val owner: String, val name: String, val number: String, val initial: BigDecimal, var debt: BigDecimal,
               val rate: BigDecimal, val monthlyPayment: BigDecimal, var nextPayment: java.time.LocalDate) {
        /** The interest of one month on the debt as it stands. */
        val monthInterest: BigDecimal get() = (debt * rate).divide(BigDecimal(1200), 2, java.math.RoundingMode.HALF_UP)
    }

    val loans = mutableListOf(
        Loan("10000001", "Privatlån", "5000 33 111 22", BigDecimal("20000.00"), BigDecimal("15400.00"), BigDecimal("6.95"),
            BigDecimal("850.00"), java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).withDayOfMonth(27)),
        Loan("10000002", "Bolån", "5000 33 444 55", BigDecimal("2400000.00"), BigDecimal("1980000.00"), BigDecimal("3.85"),
            BigDecimal("9500.00"), java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).withDayOfMonth(28)),
    )

    /** The digital agreements waiting for each customer's signature. */
    val pendingAgreements = mutableMapOf("10000001" to mutableListOf("Avtal om Sparkonto"))

    /** The web paths of the savings actions, under the stand-in's base. */
    val paths = mapOf(
        "fund_list_path" to "savings/funds", "market_overview_path" to "savings/market",
        "opencustodyaccount_path" to "savings/open-isk", "opencustodyaccount_montly_savings_path" to "savings/monthly",
        "move_pension_path" to "savings/move-pension",
    )

    /** The explore tabs' cards (savings, loans; accounts: its empty state's): a title and the path of the page it opens. */
    val explore = mapOf(
        "savings" to listOf("Månadsspara i fonder" to "savings/monthly", "Öppna ett ISK" to "savings/open-isk"),
        "loans" to listOf("Privatlån" to "savings/funds"),
        "accounts" to listOf("Öppna ett sparkonto" to "savings/monthly"),
    )
}

private const val PROXY = "/(?:1000/)?ServiceFactory/_pts/OpenBankProxy\\.ashx\\?url="

fun savingsRoutes(server: BankServer) {
    val bank = server.bank
    val savings = bank.savings
    aggregatorRoutes(server)
    fun owner(call: BankServer.Call) = server.customer(call)?.customerNo

    server.on("GET", "${PROXY}IdentifiedAPIUri/paths") { Reply.json(JSONObject(savings.paths)) }
    // The savings actions' web pages (the paths above): each names the customer's custody accounts it acts on.
    server.on("GET", "/savings/([a-z-]+)") { call ->
        val accounts = savings.custodyAccounts.filter { it.owner == owner(call) }
        Reply(200, accounts.joinToString("", "<html><body><h1>${call.match.groupValues[1]}</h1><ul>", "</ul></body></html>") {
            "<li>${it.name} ${it.number}: ${it.marketValue} kr</li>"
        }, mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // A custody account's orders under way (its ongoingOrdersPath, by its digits).
    server.on("GET", "/savings/orders/(\\d+)") { call ->
        val account = savings.custodyAccounts.firstOrNull { it.owner == owner(call) && it.number.filter(Char::isDigit) == call.match.groupValues[1] }
            ?: return@on Reply(404)
        Reply(200, account.orders.joinToString("", "<html><body><h1>${account.name}</h1><ul>", "</ul></body></html>") { (name, amount) ->
            "<li>${if (amount.signum() < 0) "Sälj" else "Köp"} $name: ${amount.abs()} kr</li>"
        }, mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // The explore tabs' content (and the accounts tab's empty state's): a page with one section of large cards; each card tells what the customer has saved.
    server.on("GET", "/\\?url=ContentDeliverUri/api/content/alias/mobile-app/[a-z]+/(savings|loans|accounts)/(?:explore|empty)") { call ->
        val saved = savings.custodyAccounts.filter { it.owner == owner(call) }.sumOf { it.marketValue } +
            savings.fundAccounts.filter { it.owner == owner(call) }.sumOf { it.value }
        fun node(type: String, id: String) = JSONObject().put("metadata", JSONObject().put("type", type).put("language", "sv").put("sourceId", id))
        val cards = savings.explore[call.match.groupValues[1]].orEmpty().map { (title, path) ->
            node("LargeCardBlock", path).put("heading", title).put("body", "Ditt sparande: $saved kr")
                .put("link", JSONObject().put("friendlyUrl", path).put("url", "${server.baseUrl}/$path").put("title", title).put("target", "external"))
        }
        Reply.json(node("ContentPage", "explore").put("children", JSONArray().put(node("SectionBlock", "cards").put("heading", "Upptäck").put("children", JSONArray(cards)))))
    }

    server.on("GET", "${PROXY}IdentifiedAPIUri/digital-agreements/notifications") { call ->
        val count = savings.pendingAgreements[owner(call)].orEmpty().size
        val events = if (count == 0) JSONArray() else JSONArray().put(JSONObject().put("count", count))
        Reply.json(JSONObject().put("result", JSONObject().put("prioritized", JSONObject().put("events", events))))
    }
    // A page not under https:// is named by its path: the app's agreement screens put the base address before it.
    server.on("GET", "${PROXY}IdentifiedAPIUri/digital-agreements/uri") { call ->
        Reply.json(JSONObject().put("result", JSONObject().put("uri", "/agreements/${owner(call)}")))
    }
    server.on("GET", "/agreements/(\\d+)") { call ->
        Reply(200, savings.pendingAgreements[call.match.groupValues[1]].orEmpty().joinToString("", "<html><body><ul>", "</ul></body></html>") { "<li>$it</li>" },
            mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // Under the mas2 service URL, whether it is a proxy query or a plain path.
    server.on("GET", ".*loans/v1/loans\\??") { call ->
        val customer = server.customer(call) ?: return@on Reply(401)
        Reply.json(JSONObject().put("loans", JSONArray(savings.loans.filter { it.owner == customer.customerNo }.map { loan ->
            JSONObject().put("productName", loan.name).put("alternativeProductName", loan.name).put("productNameType", "1")
                .put("loanName", loan.name.uppercase()).put("loanType", loan.number).put("userId", loan.owner)
                .put("userText", loan.number).put("firstName", customer.firstName).put("lastName", customer.lastName)
                .put("outstandingAmount", loan.debt).put("interestAmount", loan.monthInterest).put("initialAmount", loan.initial)
                .put("debtAmount", loan.debt).put("interestRate", loan.rate).put("monthlyPayment", loan.monthlyPayment)
                .put("fee", BigDecimal.ZERO).put("NASTA_FFDAT", loan.nextPayment.toString())
        })))
    }

    server.on("GET", "${PROXY}CustodyInformationUri/accounts") { call ->
        val owner = owner(call)
        Reply.json(JSONObject()
            .put("custodyAccounts", JSONArray(savings.custodyAccounts.filter { it.owner == owner }.map { account ->
                JSONObject().put("connectedCashAccount", account.number).put("accountName", account.name)
                    .put("accountNumber", account.number).put("encryptedAccountNumber", account.number.filter(Char::isDigit))
                    .put("cashBalance", account.cash).put("cashAccountNumber", account.number)
                    .put("ongoingOrdersPath", "${server.baseUrl}/savings/orders/${account.number.filter(Char::isDigit)}")
                    .put("totalMarketValue", account.marketValue).put("accountHolderName", account.holderName)
                    .put("accountHolder", account.owner).put("isIskAccount", account.isk).put("isLoggedInUserAccount", true)
                    .put("totalPercentSinceBuy", account.holdings.sumOf { it.percentSinceBuy * it.value }
                        .divide(account.marketValue.max(BigDecimal.ONE), 2, java.math.RoundingMode.HALF_UP))
                    .put("holdings", JSONArray(account.holdings.map {
                        JSONObject().put("name", it.name).put("sum", it.value).put("percentageSinceStart", it.percentSinceBuy)
                            .put("sekSinceStart", it.gain).put("securityType", if (it.fund) "fund" else "otherEquity")
                    }))
            }))
            .put("fundAccounts", JSONArray(savings.fundAccounts.filter { it.owner == owner }.map { account ->
                JSONObject().put("accountName", account.name).put("accountNumber", account.number)
                    .put("encryptedAccountNumber", account.number.filter(Char::isDigit)).put("accountHolder", account.owner)
                    .put("accountHolderName", account.holderName).put("accountType", "FOND").put("totalValue", account.value)
                    .put("percentSinceBuy", account.percentSinceBuy).put("userId", account.owner).put("isLoggedInUserAccount", true)
            })))
    }
}

private fun Savings.Credential.toJson() = JSONObject().put("id", id).put("providerName", providerName).put("status", status)
    .put("statusUpdated", statusUpdated).put("updated", updated)

private fun Savings.TinkAccount.toJson() = JSONObject().put("id", id).put("name", name).put("type", type)
    .put("credentialsId", credentialId).put("exclusionType", exclusionType).put("shared", shared)

/** The settings of one of the bank's own accounts as the aggregator holds it ([id] is tink-{account id}). */
private fun ownAccount(server: BankServer, owner: String?, id: String, body: JSONObject): Reply {
    val account = server.bank.accountsOf(owner ?: return Reply(401)).firstOrNull { "tink-${it.id}" == id } ?: return Reply(404)
    val state = server.bank.accountsState
    state.exclusions[account.id] = body.optString("exclusionType", state.exclusions[account.id] ?: "none")
    if (body.optBoolean("shared", account.id in state.shared)) state.shared += account.id else state.shared -= account.id
    return Reply.json(state.aggregated(listOf(account)).single())
}

/** The aggregator's routes (under /tink/): providers, the customer's connections, agreement, accounts and push devices. */
private fun aggregatorRoutes(server: BankServer) {
    val savings = server.bank.savings
    fun owner(call: BankServer.Call) = server.customer(call)?.customerNo
    fun credential(call: BankServer.Call) =
        savings.credentialsOf(owner(call)).firstOrNull { it.id == call.match.groupValues[1] }

    server.on("GET", "/tink/providers") {
        Reply.json(JSONObject().put("providers", JSONArray(savings.providers.map {
            JSONObject().put("id", it.id).put("name", it.name).put("displayName", it.displayName)
                .put("authenticationFlow", "DECOUPLED").put("accessType", "OPEN_BANKING").put("status", it.status)
        })))
    }
    server.on("GET", "/tink/credentials") { call ->
        // The user signs in with BankID while the app reads the connections: the second read finds it done and the bank read.
        savings.credentialsOf(owner(call)).filter { it.status == "AWAITING_MOBILE_BANKID_AUTHENTICATION" && ++it.bankIdReads == 2 }
            .forEach { it.status = "UPDATED"; it.updated = it.statusUpdated }
        Reply.json(JSONObject().put("credentials", JSONArray(savings.credentialsOf(owner(call)).map { it.toJson() })))
    }
    server.on("POST", "/tink/credentials") { call ->
        val provider = savings.providers.firstOrNull { it.name == call.json().optString("providerName") }
            ?: return@on Reply(400, "unknown provider")
        Reply.json(savings.connect(owner(call) ?: return@on Reply(401), provider).toJson())
    }
    server.on("DELETE", "/tink/credentials/([^/]+)") { call ->
        val credential = credential(call) ?: return@on Reply(404)
        savings.credentials -= credential
        savings.tinkAccounts.removeAll { it.credentialId == credential.id }
        Reply(204)
    }
    server.on("POST", "/tink/credentials/([^/]+)/refresh\\?.*") { call ->
        val credential = credential(call) ?: return@on Reply(404)
        // A bank whose session with the aggregator expired reads nothing until the user signs in again with BankID.
        if (credential.status == "SESSION_EXPIRED") {
            credential.status = "AWAITING_MOBILE_BANKID_AUTHENTICATION"
            credential.bankIdReads = 0
            return@on Reply(204)
        }
        credential.status = "UPDATED"
        credential.updated = System.currentTimeMillis()
        Reply(204)
    }
    server.on("POST", "/tink/credentials/([^/]+)/migrate") { call ->
        val credential = credential(call) ?: return@on Reply(404)
        credential.providerName = savings.providers.firstOrNull { it.status == "ENABLED" }?.name ?: return@on Reply(409)
        credential.status = "UPDATED"
        credential.updated = System.currentTimeMillis()
        Reply(204)
    }
    server.on("POST", "/tink/credentials/([^/]+)/supplemental-information") { call ->
        val credential = credential(call) ?: return@on Reply(404)
        credential.status = "UPDATED"
        Reply(204)
    }
    // The stand-in has no signing page of its own: the agreement counts as signed once it is asked for.
    server.on("POST", "/tink/agreement") { call ->
        val owner = owner(call) ?: return@on Reply(401)
        savings.agreements += owner
        Reply.json(JSONObject().put("id", "agreement-$owner").put("status", "SIGNED").put("url", "/tink/agreement/$owner"))
    }
    server.on("GET", "/tink/accounts") { call ->
        val owner = owner(call)
        if (owner !in savings.agreements) return@on Reply(403)
        val ids = savings.credentialsOf(owner).map { it.id }
        Reply.json(JSONObject().put("accounts", JSONArray(savings.tinkAccounts.filter { it.credentialId in ids }.map { it.toJson() }
            + server.bank.accountsState.aggregated(server.bank.accountsOf(owner!!)))))
    }
    server.on("PUT", "/tink/accounts/([^/]+)") { call ->
        val ids = savings.credentialsOf(owner(call)).map { it.id }
        val body = call.json()
        val account = savings.tinkAccounts.firstOrNull { it.id == call.match.groupValues[1] && it.credentialId in ids }
            ?: return@on ownAccount(server, owner(call), call.match.groupValues[1], body)
        account.name = body.optString("name", account.name)
        account.exclusionType = body.optString("exclusionType", account.exclusionType)
        account.shared = body.optBoolean("shared", account.shared)
        Reply.json(account.toJson())
    }
    server.on("GET", "/tink/user/pfm") { call -> Reply.json(JSONObject().put("enabled", owner(call) in savings.pfmUsers)) }
    server.on("GET", "/tink/user/devices") { call ->
        Reply.json(JSONObject().put("devices", JSONArray(savings.devices[owner(call)].orEmpty().values)))
    }
    server.on("PUT", "/tink/user/devices/([^/]+)") { call ->
        val owner = owner(call) ?: return@on Reply(401)
        savings.devices.getOrPut(owner) { mutableMapOf() }[call.match.groupValues[1]] = call.json()
        Reply(204)
    }
    server.on("DELETE", "/tink/user/devices/([^/]+)") { call ->
        if (savings.devices[owner(call)]?.remove(call.match.groupValues[1]) == null) Reply(404) else Reply(204)
    }
}
