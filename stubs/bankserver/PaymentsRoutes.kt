/*
 * Stand-in of the bank's backend (not the bank's code): payments. The basket of tasks (payments and
 * transfers) that wait for the customer's signature, e-invoices, saved recipients and the bankgiro and
 * plusgiro registers; the payment and transfer materials are the customer's accounts in Bank. Signing
 * books the basket: each task due today or earlier debits its account (a transfer between own accounts
 * credits the other), a later one waits for its date in [Payments.scheduled].
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Payments(private val bank: Bank) {

    enum class Kind(val list: String) { PAYMENT("BETALNINGAR"), TRANSFER("OVERFORINGAR"), INTERNAL("EGNA_OVERFORINGAR") }

    class Task(
        val owner: String,
        val timestamp: String,
        val kind: Kind,
        var fromAccount: String,
        var toAccount: String,
        /** BG, PG or KONTO for a payment; the receiver's bank for a transfer. */
        var recipientType: String,
        var name: String,
        var amount: BigDecimal,
        var date: LocalDate,
        var reference: String,
        var message: String,
        var note: String,
    )

    class EInvoice(
        val owner: String, val referenceId: String, val sender: String, val bankgiro: String,
        val amount: BigDecimal, val dueDate: LocalDate, val ocr: String, var status: String = "0",
    )

    class Recipient(val owner: String, val name: String, val accountNumber: String)

    val basket = mutableListOf<Task>()
    val scheduled = mutableListOf<Task>()
    val eInvoices = mutableListOf(EInvoice("10000001", "EF1", "Telia Sverige AB", "56061111", BigDecimal("349.00"),
        LocalDate.now().plusDays(10), "4567891234"))
    /** The tickets the e-invoice list gave out, each opening its invoice's page. */
    val tickets = mutableMapOf<String, EInvoice>()
    val recipients = mutableListOf(Recipient("10000001", "Mamma", "50001144556"))
    val bankgiros = mutableMapOf("56061111" to "Telia Sverige AB", "50501055" to "Hyresvärden AB")
    val plusgiros = mutableMapOf("4789802" to "Naturskyddsföreningen")

    private var lastStamp = ""

    /** A task's key: the time it was made, unique (the basket is read and changed by it). */
    fun newTimestamp(): String {
        var stamp = LocalDateTime.now().format(STAMP)
        while (stamp <= lastStamp) stamp = LocalDateTime.parse(lastStamp, STAMP).plusNanos(1000).format(STAMP)
        return stamp.also { lastStamp = it }
    }

    fun account(owner: String, number: String): Bank.Account? =
        bank.accountsOf(owner).firstOrNull { digits(it.number) == digits(number) }

    fun task(owner: String, timestamp: String?): Task? = basket.firstOrNull { it.owner == owner && it.timestamp == timestamp }

    /** Books [task]: moves its money now, or keeps it until its date. */
    fun book(task: Task) {
        if (task.date.isAfter(LocalDate.now())) { scheduled += task; return }
        val from = account(task.owner, task.fromAccount) ?: throw BankServer.Refusal(1100, "Kontot finns inte")
        from.balance -= task.amount
        from.transactions.add(0, Bank.Transaction("P${task.timestamp}", task.date, task.name, task.amount.negate()))
        if (task.kind == Kind.INTERNAL) account(task.owner, task.toAccount)?.let {
            it.balance += task.amount
            it.transactions.add(0, Bank.Transaction("R${task.timestamp}", task.date, from.name, task.amount))
        }
    }

    companion object {
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH.mm.ss.SSSSSS")
        fun digits(number: String) = number.filter { it.isLetterOrDigit() }.uppercase()
    }
}

private fun JSONObject.select(name: String): String? = optJSONArray("Select")?.let { list ->
    (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.optString("VariableName") == name }?.optString("VariableValue")
}

private fun record(task: Payments.Task): JSONObject = JSONObject()
    .put("KONTO_NR", task.fromAccount).put("MOTTAGARE_NR", task.toAccount).put("BANK_PREFIX", task.recipientType)
    .put("BELOPP", task.amount).put("VALUTA", "SEK").put("DATUM", task.date.toString()).put("RUBRIK", task.name)
    .put("BESKRIVNING", task.reference.ifEmpty { task.message }).put("TIDSSTAMPEL", task.timestamp).put("USER_ID", task.owner)

/** The Lista01Uppdrag01 record lists of [tasks], by kind. */
private fun taskLists(tasks: List<Payments.Task>): JSONObject = JSONObject().apply {
    Payments.Kind.values().forEach { kind -> put(kind.list, JSONArray(tasks.filter { it.kind == kind }.map(::record))) }
}

private fun materialAccount(account: Bank.Account, transferTo: Boolean = true) = JSONObject()
    .put("ACCOUNT_NUMBER", Payments.digits(account.number)).put("ACCOUNT_NAME", account.name).put("ALIAS", account.name)
    .put("APPLICATION_REF", account.id).put("PROVIDER_ADDRESS", "").put("ACCOUNT_TYPE", 1)
    .put("PAYMENT_FROM", if (account.product == "PRIVATKONTO") "1" else "0").put("TRANSFER_FROM", "1")
    .put("TRANSFER_TO", if (transferTo) "1" else "0")

fun paymentsRoutes(server: BankServer) {
    val payments = server.bank.payments
    fun owner(call: BankServer.Call) = server.customer(call)?.customerNo ?: throw BankServer.Refusal(2010, "Inte inloggad")

    // An account's transactions and reserved amounts, by its number: the payments overview reads its upcoming ones here.
    val cashAccount = "/(?:1000/)?ServiceFactory/_pts/OpenBankProxy\\.ashx\\?url=OpenBankUri/accounts/v1\\.3/cash_accounts/(\\d+)"
    fun account(call: BankServer.Call) = payments.account(owner(call), call.match.groupValues[1]) ?: throw BankServer.Refusal(1100, "Kontot finns inte")
    server.on("GET", "$cashAccount/transactions(?:\\?.*)?") { call ->
        BankServer.Reply.json(JSONObject().put("transactions", JSONArray(account(call).transactions.filter { it.booked }.map {
            JSONObject().put("amount", it.amount).put("type", "").put("transactionDate", it.date.toString()).put("transactionId", it.id).put("typeDescription", it.text)
        })))
    }
    server.on("GET", "$cashAccount/reserved_amounts") { call ->
        BankServer.Reply.json(JSONObject().put("reservedAmounts", JSONArray(account(call).transactions.filter { !it.booked }.map {
            JSONObject().put("amount", it.amount).put("place", it.text).put("presentationCode", it.date.toString())
        })))
    }

    // The basket: the tasks that wait for a signature, and the e-invoices.
    server.pcBank("Lista01Uppdrag01") { call, _ ->
        JSONObject().put("VODB", taskLists(payments.basket.filter { it.owner == owner(call) }))
    }
    server.pcBank("Lista11Egfaktura01") { call, _ ->
        val owner = owner(call)
        JSONObject().put("VODB", JSONObject().put("PCBW203", JSONArray(payments.eInvoices.filter { it.owner == owner && it.status in setOf("0", "1") }.map {
            JSONObject().put("fromAccount", "").put("toAccount", it.bankgiro).put("toAccountType", "BG").put("amount", it.amount)
                .put("dueDate", it.dueDate.toString()).put("statusCode", it.status).put("url", "${server.baseUrl}/einvoice/${it.referenceId}")
                .put("encryptedTicket", java.util.UUID.randomUUID().toString().also { ticket -> payments.tickets[ticket] = it })
                .put("referenceId", it.referenceId).put("typeCode", "E").put("accountNumber", "").put("receiverNumber", it.bankgiro)
                .put("bankPrefix", "BG").put("title", it.sender).put("description", it.ocr).put("currency", "SEK")
                .put("ocrNumber", it.ocr).put("displayDateString", it.dueDate.toString()).put("timestamp", it.referenceId)
        })))
    }

    // An e-invoice's page, opened with a ticket the list gave: the invoice as the stand-in holds it.
    server.on("POST", "/einvoice/(\\w+)") { call ->
        val invoice = payments.tickets[call.form()["ticket"]]?.takeIf { it.referenceId == call.match.groupValues[1] } ?: return@on BankServer.Reply(403)
        BankServer.Reply(200, "<html><body><h1>${invoice.sender}</h1><p>Bankgiro ${invoice.bankgiro}, OCR ${invoice.ocr}</p>" +
            "<p>${invoice.amount.toPlainString()} SEK, ${invoice.dueDate}</p></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // The new payment's materials: the accounts to pay and transfer from and to, and the saved recipients.
    fun material(call: BankServer.Call): JSONObject {
        val owner = owner(call)
        return JSONObject().put("VODB", JSONObject()
            .put("KONTON", JSONArray(server.bank.accountsOf(owner).map { materialAccount(it) }))
            .put("PCBW189", JSONArray(payments.recipients.filter { it.owner == owner }.map {
                JSONObject().put("NAME", it.name).put("ACCOUNT_NUMBER", it.accountNumber)
            })))
    }
    server.pcBank("Skapa01Betalun_privat01") { call, _ -> material(call) }
    server.pcBank("Skapa01Overfun_privat01") { call, _ -> material(call) }
    server.pcBank("Hamta01Forv_konto01") { call, _ ->
        val account = server.bank.accountsOf(owner(call)).firstOrNull() ?: throw BankServer.Refusal(2001, "Inget konto")
        JSONObject().put("VODB", JSONObject().put("KONTO", materialAccount(account)))
    }

    // The bankgiro and plusgiro numbers' names.
    server.pcBank("Hamta01BG_nummer01") { _, request ->
        val number = request.select("BG_NR").orEmpty()
        val name = payments.bankgiros[Payments.digits(number)] ?: throw BankServer.Refusal(2001, "Bankgironumret finns inte")
        JSONObject().put("VODB", JSONObject().put("PCBW3041", JSONArray().put(JSONObject().put("NUMBER", number).put("NAME", name).put("STATUS", "1"))))
    }
    server.pcBank("Hamta01VerPG01") { _, request ->
        val number = request.optJSONArray("Select")?.optJSONObject(0)?.optString("VariableValue").orEmpty()
        val name = payments.plusgiros[Payments.digits(number)] ?: throw BankServer.Refusal(2001, "Plusgironumret finns inte")
        JSONObject().put("VODB", JSONObject().put("PCBW096", JSONArray().put(JSONObject().put("NUMBER", number).put("NAME", name).put("STATUS", "1"))))
    }

    // A new payment or transfer is checked and joins the basket; the answer is the record with its status.
    server.pcBank("Kollany01Betal_privat01") { call, request ->
        val owner = owner(call)
        val record = request.getJSONObject("VODB").getJSONObject("PCBW5211")
        val type = record.optString("RECIPIENT_TYPE")
        val to = record.optString("RECIPIENT_ACCOUNT")
        val name = when (type) {
            "BG" -> payments.bankgiros[Payments.digits(to)]
            "PG" -> payments.plusgiros[Payments.digits(to)]
            else -> payments.recipients.firstOrNull { it.owner == owner && Payments.digits(it.accountNumber) == Payments.digits(to) }?.name
        } ?: to
        payments.account(owner, record.optString("FROM_ACCOUNT")) ?: throw BankServer.Refusal(1100, "Kontot finns inte")
        val message = (1..4).joinToString("") { record.optString("MESSAGE_LINE$it") }
        val task = Payments.Task(owner, payments.newTimestamp(), Payments.Kind.PAYMENT, record.optString("FROM_ACCOUNT"), to, type, name,
            BigDecimal(record.get("AMOUNT").toString()), LocalDate.parse(record.optString("PAYMENT_DATE")),
            record.optString("REFERENCE"), message, record.optString("OWN_NOTE"))
        payments.basket += task
        JSONObject().put("VODB", JSONObject().put("PCBW5211", record.put("STATUS_CODE", "0").put("VERIFICATION_ID", task.timestamp).put("ERROR_TEXT", "")))
    }
    server.pcBank("Kolla_ny01Overfor02") { call, request ->
        val owner = owner(call)
        val record = request.getJSONObject("VODB").getJSONObject("PCBW1221")
        val to = record.optString("RECIPIENT_ACCOUNT")
        val own = payments.account(owner, to)
        payments.account(owner, record.optString("FROM_ACCOUNT")) ?: throw BankServer.Refusal(1100, "Kontot finns inte")
        val task = Payments.Task(owner, payments.newTimestamp(), if (own != null) Payments.Kind.INTERNAL else Payments.Kind.TRANSFER,
            record.optString("FROM_ACCOUNT"), to, record.optString("RECIPIENT_BANK"), own?.name ?: to,
            BigDecimal(record.get("AMOUNT").toString()), LocalDate.parse(record.optString("TRANSFER_DATE")), "",
            record.optString("MESSAGE"), record.optString("OWN_NOTE"))
        payments.basket += task
        JSONObject().put("VODB", JSONObject().put("PCBW1221", record.put("STATUS_CODE", "0").put("VERIFICATION_ID", task.timestamp).put("ERROR_TEXT", "")))
    }

    // Signing: the check asks for the Digipass signature of the basket's sum (its nonce) under a
    // control code (its challenge, the sum's digits reversed); the execute takes the customer's Digipass
    // code as the signature, books the basket and answers with the booked tasks (the receipt).
    server.pcBank("Kolla11Bunt01") { call, _ ->
        val tasks = payments.basket.filter { it.owner == owner(call) }
        if (tasks.isEmpty()) throw BankServer.Refusal(2001, "Inga uppdrag att skicka")
        val sum = tasks.fold(BigDecimal.ZERO) { total, task -> total + task.amount }.setScale(2).toPlainString()
        val code = sum.filter { it.isDigit() }.reversed().padEnd(8, '0').take(8)
        JSONObject().put("VODB", JSONObject().put("PCBW024", JSONObject().put("AUTH_REQUIRED", "J").put("STATUS", "OK")
            .put("NONCE", sum).put("CHALLENGE", code).put("AUTH_LEVEL", "").put("INFO_TITLE", sum).put("INFO_MESSAGE", code)))
    }
    fun execute(call: BankServer.Call, request: JSONObject): JSONObject {
        val owner = owner(call)
        val signature = request.optString("Signature")
        if (server.bank.customers.none { it.customerNo == owner && it.digipassCode == signature })
            throw BankServer.Refusal(2003, "Felaktig signatur", "E6") // a wrong code, as the app reads E6
        val tasks = payments.basket.filter { it.owner == owner }
        tasks.forEach(payments::book)
        payments.basket -= tasks.toSet()
        return JSONObject().put("Signature", tasks.lastOrNull()?.timestamp.orEmpty()).put("VODB", taskLists(tasks))
    }
    server.pcBank("Utfor11Bunt01") { call, request -> execute(call, request) }
    server.pcBank("Skapa11Signera01") { call, request -> execute(call, request) }

    // One task of the basket read and changed, by its timestamp.
    fun paymentRecord(task: Payments.Task) = JSONObject().put("SEB_CUSTOMER_NO", task.owner).put("FROM_ACCOUNT", task.fromAccount)
        .put("RECIPIENT_TYPE", task.recipientType).put("RECIPIENT_ACCOUNT", task.toAccount).put("AMOUNT", task.amount)
        .put("PAYMENT_DATE", task.date.toString()).put("REFERENCE", task.reference).put("OWN_NOTE", task.note)
        .apply { (1..4).forEach { put("MESSAGE_LINE$it", task.message.drop((it - 1) * 25).take(25)) } }
        .put("STATUS_CODE", "0").put("VERIFICATION_ID", task.timestamp).put("ERROR_TEXT", "")
    fun transferRecord(task: Payments.Task) = JSONObject().put("SEB_CUSTOMER_NO", task.owner).put("FROM_ACCOUNT", task.fromAccount)
        .put("RECIPIENT_BANK", task.recipientType).put("RECIPIENT_ACCOUNT", task.toAccount).put("AMOUNT", task.amount)
        .put("TRANSFER_DATE", task.date.toString()).put("MESSAGE", task.message).put("OWN_NOTE", task.note).put("STANDING_ORDER", "N")
        .put("STATUS_CODE", "0").put("VERIFICATION_ID", task.timestamp).put("ERROR_TEXT", "")
    fun read(call: BankServer.Call, request: JSONObject, name: String, record: (Payments.Task) -> JSONObject): JSONObject {
        val task = payments.task(owner(call), request.select("TIME_STAMP")) ?: throw BankServer.Refusal(2001, "Uppdraget finns inte")
        return JSONObject().put("ServiceInfo", JSONObject().put("Reference", task.timestamp)).put("VODB", JSONObject().put(name, record(task)))
    }
    listOf("Hamta01Betalning02", "Hamta02Betalning02").forEach { op -> server.pcBank(op) { call, request -> read(call, request, "PCBW1211", ::paymentRecord) } }
    listOf("Hamta01Overfor02", "Hamta02Overfor02").forEach { op -> server.pcBank(op) { call, request -> read(call, request, "PCBW1221", ::transferRecord) } }
    fun update(call: BankServer.Call, request: JSONObject, name: String, change: (Payments.Task, JSONObject) -> Unit): JSONObject {
        val task = payments.task(owner(call), request.select("TIME_STAMP")) ?: throw BankServer.Refusal(2001, "Uppdraget finns inte")
        val record = request.getJSONObject("VODB").getJSONObject(name)
        payments.account(task.owner, record.optString("FROM_ACCOUNT", task.fromAccount)) ?: throw BankServer.Refusal(1100, "Kontot finns inte")
        task.fromAccount = record.optString("FROM_ACCOUNT", task.fromAccount)
        task.toAccount = record.optString("RECIPIENT_ACCOUNT", task.toAccount)
        task.amount = BigDecimal(record.opt("AMOUNT")?.toString() ?: task.amount.toPlainString())
        task.note = record.optString("OWN_NOTE", task.note)
        change(task, record)
        return JSONObject().put("VODB", JSONObject().put(name, record.put("STATUS_CODE", "0").put("ERROR_TEXT", "")))
    }
    server.pcBank("Uppdatera01Betalning02") { call, request ->
        update(call, request, "PCBW1211") { task, record ->
            task.date = LocalDate.parse(record.optString("PAYMENT_DATE", task.date.toString()))
            task.reference = record.optString("REFERENCE", task.reference)
            task.message = (1..4).joinToString("") { record.optString("MESSAGE_LINE$it") }
        }
    }
    server.pcBank("Uppdatera01Overfor02") { call, request ->
        update(call, request, "PCBW1221") { task, record ->
            task.date = LocalDate.parse(record.optString("TRANSFER_DATE", task.date.toString()))
            task.message = record.optString("MESSAGE", task.message)
        }
    }

    // A new recipient is checked, then saved; it shows in the materials' PCBW189 list from then on.
    fun newRecipients(call: BankServer.Call, request: JSONObject, name: String, save: Boolean): JSONObject {
        val owner = owner(call)
        val records = request.getJSONObject("VODB").getJSONArray(name)
        (0 until records.length()).map { records.getJSONObject(it) }.forEach { record ->
            val number = listOf("ACCOUNT_NUMBER", "BG_NUMBER", "PG_NUMBER").map { record.optString(it) }.firstOrNull { it.isNotEmpty() }.orEmpty()
            if (payments.recipients.any { it.owner == owner && Payments.digits(it.accountNumber) == Payments.digits(number) })
                throw BankServer.Refusal(2002, "Mottagaren finns redan")
            val title = record.optString("NAME").ifEmpty { payments.bankgiros[Payments.digits(number)] ?: payments.plusgiros[Payments.digits(number)] ?: number }
            if (save) payments.recipients += Payments.Recipient(owner, title, Payments.digits(number))
        }
        return JSONObject().put("VODB", JSONObject().put(name, records))
    }
    server.pcBank("Kolla_NyMottagare01") { call, request -> newRecipients(call, request, "PCBW182", false) }
    server.pcBank("Skapa01Mottagare01") { call, request -> newRecipients(call, request, "PCBW182", true) }
    server.pcBank("Kolla_NyMottagare02") { call, request -> newRecipients(call, request, "PCBW189", false) }
    server.pcBank("Skapa02Mottagare02") { call, request -> newRecipients(call, request, "PCBW189", true) }

    // E-invoices answered: paid ("2") joins the basket as a payment to its bankgiro, deleted ("4") leaves the list.
    server.pcBank("SkickaEgfaktura01") { call, request ->
        val owner = owner(call)
        val records = request.getJSONObject("VODB").getJSONArray("PCBW203")
        (0 until records.length()).map { records.getJSONObject(it) }.forEach { record ->
            val invoice = payments.eInvoices.firstOrNull { it.owner == owner && it.referenceId == record.optString("referenceId") }
                ?: throw BankServer.Refusal(2001, "E-fakturan finns inte")
            invoice.status = record.optString("statusCode")
            if (invoice.status == "2") payments.basket += Payments.Task(owner, payments.newTimestamp(), Payments.Kind.PAYMENT,
                Payments.digits(server.bank.accountsOf(owner).first().number), invoice.bankgiro, "BG", invoice.sender, invoice.amount,
                invoice.dueDate, invoice.ocr, "", "")
        }
        JSONObject().put("VODB", JSONObject().put("PCBW203", records))
    }

    // A task leaves the basket.
    server.pcBank("Uppdatera01Bunt03") { call, request ->
        val task = payments.task(owner(call), request.select("TIME_STAMP")) ?: throw BankServer.Refusal(2001, "Uppdraget finns inte")
        payments.basket -= task
        JSONObject()
    }
}
