/*
 * Stand-in of the bank's backend (not the bank's code): contact. The customer service's guide
 * categories and guides (searched by their text), the ways to reach customer service about a
 * guide, the feedback form, which keeps what it is sent, the secure messages (each customer's
 * threads with their messages, read flags and attached files) and the meetings booked with the
 * bank, which can be cancelled, moved (the page of its other times) and booked (a guide's booking page), with the page of the customer's financial situation, the economic advice a customer has, the BankID and security page, the legal pages, the e-invoice senders
 * (searched by name) and those each customer is connected to, which can be removed. Every answer is computed from the
 * state below; field names are those of the app's request and response classes.
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.OffsetDateTime
import java.util.Base64
import java.util.UUID

class Contact {

    class Category(val id: Int, val title: String)

    /** An answer to a guide's question: its own text. */
    class Option(val id: String, val name: String, val answer: String)

    class Guide(
        val id: Int,
        val category: Int,
        val title: String,
        val body: String,
        val options: List<Option> = emptyList(),
        val related: List<Int> = emptyList(),
        /** The phone line about this guide, if one: its heading and number. */
        val phone: Pair<String, String>? = null,
        /** The secure messages queue a message about this guide goes to. */
        val queue: String? = null,
        /** The meeting type that can be booked about this guide. */
        val booking: String? = null,
    )

    val categories = mutableListOf(Category(1, "Cards"), Category(2, "Payments"), Category(3, "Log in"))

    val guides = mutableListOf(
        Guide(11, 1, "Block a lost card", "<p>Block the card at once: call the card block line, any hour.</p>",
            options = listOf(Option("stolen", "The card was stolen", "<p>Block it, then report the theft to the police.</p>"),
                Option("found", "I found it again", "<p>A blocked card stays blocked: order a new one.</p>")),
            related = listOf(12), phone = "Card block line" to "070-174 06 06"),
        Guide(12, 1, "Order a new card", "<p>A new card comes by post within a week.</p>", queue = "CARDS"),
        Guide(21, 2, "Pay a bill", "<p>Scan or type the bill's OCR number under Payments.</p>", queue = "PAYMENTS",
            booking = "payments-advice"),
        Guide(22, 2, "Swish for youth", "<p>Swish is free from the age of 13.</p>", related = listOf(21)),
        Guide(31, 3, "Forgot the security code", "<p>Order a new code under Tools.</p>",
            phone = "Personal service" to "070-174 06 05", queue = "LOGIN"),
    )

    /** Someone who writes in a thread: the customer (by personal number) or a support person. */
    class Person(val id: String, val firstName: String, val lastName: String, val type: String)

    class File(val id: String, val fileName: String, val mimeType: String, val content: ByteArray, val created: String = now())

    class Message(val guid: String, val author: Person, val body: String, val files: List<File>, val createdAt: String = now()) {
        /** Who has read it, and when. */
        val readBy = mutableMapOf(author.id to createdAt)
    }

    class Thread(val guid: String, val owner: String, val subject: String, val type: String, val author: Person, val queue: String?) {
        val messages = mutableListOf<Message>()
        val createdAt = now()
    }

    val support = Person("S1", "Customer", "Service", "SUPPORT")
    val threads = mutableListOf<Thread>()
    val files = mutableMapOf<String, File>()
    /** The address that each customer (by personal number) gets told of new answers at. */
    val emails = mutableMapOf("200501012384" to "ella.lind@example.com")
    /** While set, the BankID and security state is refused (503), as a service that is down. */
    var bankIdDown = false

    fun person(customer: Bank.Customer) = Person(customer.personalNumber, customer.firstName, customer.lastName, "CUSTOMER")

    fun threadsOf(customer: Bank.Customer) = threads.filter { it.owner == customer.personalNumber }

    /** A new thread of [customer]'s with its first message; support answers a message to it at once. */
    fun startThread(customer: Bank.Customer, subject: String, body: String, queue: String?, files: List<File>) =
        Thread(UUID.randomUUID().toString(), customer.personalNumber, subject, "CUSTOMER_SUPPORT", person(customer), queue).also {
            it.messages += Message(UUID.randomUUID().toString(), it.author, body, files)
            threads += it
        }

    /** The messages of [customer]'s threads that they haven't read. */
    fun unread(customer: Bank.Customer) = threadsOf(customer).flatMap { it.messages }.count { customer.personalNumber !in it.readBy }

    class Meeting(val id: String, val numericId: Long, val owner: String, val title: String, val type: String,
                  var from: String, var until: String, val location: String?, val address: String?) {
        var cancelled = false
        var read = false
    }

    val meetings = mutableListOf(
        Meeting("MT-1", 1, "200501012384", "Your first savings", "OFFICE", "2026-12-28T10:00:00+01:00", "2026-12-28T10:45:00+01:00",
            "Branch Drottninggatan", "Drottninggatan 1, Stockholm"),
        Meeting("MT-2", 2, "200501012384", "Student loan questions", "ONLINE", "2027-01-12T15:00:00+01:00", "2027-01-12T15:30:00+01:00", null, null),
    )

    /** The economic advice each customer (by personal number) has: the guide that tells of it, and its kinds. */
    val advice = mutableMapOf("200501012384" to (21 to listOf("EMERGENCY_SAVINGS_FUND")))

    /** What was sent through the feedback form, in order. */
    val feedback = mutableListOf<String>()

    init {
        val ella = Person("200501012384", "Ella", "Lind", "CUSTOMER")
        threads += Thread("T-100", ella.id, "My new card", "CUSTOMER_SUPPORT", ella, "CARDS").apply {
            messages += Message("M-101", ella, "When does my new card come?", emptyList(), "2026-12-01T10:00:00+01:00")
            messages += Message("M-102", support, "It is posted today and comes within a week.", emptyList(), "2026-12-01T14:30:00+01:00")
        }
        val advisor = Person("A1", "Maja", "Berg", "ADVISOR")
        threads += Thread("T-200", ella.id, "Your savings plan", "ADVISOR_CUSTOMER", ella, null).apply {
            messages += Message("M-201", ella, "Can we plan my savings?", emptyList(), "2026-11-20T09:00:00+01:00")
            messages += Message("M-202", advisor, "Yes: send me your budget and I will draw up a plan.", emptyList(), "2026-11-20T11:00:00+01:00")
                .apply { readBy[ella.id] = createdAt }
        }
    }

    /** An e-invoice sender: its name, bankgiro number and identity. */
    class EinvoiceSender(val identity: String, val name: String, val bankgiro: String)

    val einvoiceSenders = listOf(EinvoiceSender("E-1", "Stockholm Energi AB", "5050-1055"),
        EinvoiceSender("E-2", "Telia Sverige AB", "5125-3535"), EinvoiceSender("E-3", "Stockholms Stad Parkering", "5303-9865"),
        EinvoiceSender("E-4", "H&M Hennes & Mauritz AB", "5186-1010"))

    /** A sender a customer gets e-invoices from, since the day they applied. */
    class Recipient(val id: String, val owner: String, val sender: EinvoiceSender, val payerNumber: String, val confirmed: String)

    val recipients = mutableListOf(Recipient("R-1", "200501012384", einvoiceSenders[1], "4711-0815", "2026-09-01T10:15:00"))

    /** The e-invoice service agreements each customer (by personal number) signed with the bank. */
    val einvoiceAgreements = mutableMapOf("200501012384" to listOf("E-invoice 2026-01-15"))

    fun guide(id: Int) = guides.firstOrNull { it.id == id }

    fun search(text: String) = guides.filter { text.lowercase() in (it.title + " " + it.body).lowercase() }
}

private fun Contact.Guide.listed() = JSONObject().put("id", id).put("title", title)

private fun page(guides: List<Contact.Guide>, call: BankServer.Call): JSONObject {
    val size = call.query["pageSize"]?.toInt() ?: 10
    val offset = call.query["offset"]?.toInt() ?: 0
    return JSONObject().put("guides", JSONArray(guides.drop(offset).take(size).map { it.listed() })).put("totalCount", guides.size)
}

private fun Contact.Guide.details(contact: Contact) = JSONObject().put("id", id).put("title", title).put("body", body)
    .put("options", JSONArray(options.map { JSONObject().put("id", it.id).put("name", it.name) }))
    .put("guides", JSONArray(related.mapNotNull(contact::guide).map { it.listed() }))
    .put("meetingBookings", JSONArray(listOfNotNull(booking).map { JSONObject().put("environment", "PROD").put("bookingId", it) }))
    .put("secureMessage", queue)

private fun now() = OffsetDateTime.now().withNano(0).toString()

/** With its seconds, as the meetings' times are read. */
private fun OffsetDateTime.iso() = format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)

private fun Contact.Person.json() = JSONObject().put("id", id).put("firstName", firstName).put("lastName", lastName).put("type", type)

private fun Contact.File.json() = JSONObject().put("id", id).put("fileName", fileName).put("size", content.size.toLong())
    .put("mimeType", mimeType).put("isAvailable", true)

private fun Contact.Thread.json(reader: String, emails: Map<String, String>) = JSONObject().put("guid", guid).put("author", author.json()).put("createdAt", createdAt)
    .put("subject", subject).put("type", type).put("status", "OPEN").put("isHiddenIdentity", false)
    .put("updatedAt", messages.last().createdAt).put("hasUnreadMessages", messages.any { reader !in it.readBy })
    // A member is named by the address they are told of new messages at: the customer's e-mail, where they gave one.
    .put("members", JSONArray(messages.map { it.author }.distinctBy { it.id }.map { JSONObject().put("id", emails[it.id] ?: it.id).put("person", it.json()) }))
    .put("messages", JSONArray(messages.map { message ->
        JSONObject().put("guid", message.guid).put("author", message.author.json()).put("body", message.body).put("createdAt", message.createdAt)
            .put("attachments", JSONArray(message.files.map { it.json() }))
            .put("statuses", JSONArray(message.readBy.map { (id, at) ->
                val person = messages.map { it.author }.firstOrNull { it.id == id } ?: author
                JSONObject().put("isRead", true).put("person", person.json()).put("readAt", at)
            }))
    }))

private fun Contact.Meeting.json() = JSONObject().put("id", id).put("numericId", numericId).put("title", title).put("type", type)
    .put("cancelled", cancelled).put("read", read).put("fromTime", from).put("untilTime", until).put("timeZone", "Europe/Stockholm")
    .put("location", location).put("address", address).put("detailText", "$title, ${from.take(10)} ${from.substring(11, 16)}–${until.substring(11, 16)}")
    .put("reschedulePath", "/your-meetings/$id/reschedule").put("cancelPath", "/meetings/$id/cancel")
    .put("financialSituationPath", "/your-meetings/financial-situation")

/** The secure messages' answers carry their data under "d". */
private fun data(d: Any) = BankServer.Reply.json(JSONObject().put("d", d))

/**
 * The file part of a multipart/form-data upload: its name, type and content. The body is read a byte a character
 * (ISO-8859-1), so that the file's bytes stay as sent; the part's name is UTF-8.
 */
private fun upload(call: BankServer.Call): Contact.File {
    val boundary = "--" + call.header("Content-Type")!!.substringAfter("boundary=").trim('"')
    val part = call.bytes.toString(Charsets.ISO_8859_1).split(boundary).first { "name=\"file\"" in it }
    val (head, content) = part.split("\r\n\r\n", limit = 2)
    val name = Regex("filename=\"([^\"]*)\"").find(head)!!.groupValues[1].toByteArray(Charsets.ISO_8859_1).toString(Charsets.UTF_8)
    val type = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "application/octet-stream"
    return Contact.File(UUID.randomUUID().toString(), name, type, content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
}

fun contactRoutes(server: BankServer) {
    val contact = server.bank.contact
    val notFound = BankServer.Reply(404, "no such guide")

    server.on("GET", "/customer-service/categories") {
        BankServer.Reply.json(JSONObject().put("categories", JSONArray(contact.categories.map {
            JSONObject().put("id", it.id).put("title", it.title).put("icon", JSONObject())
        })))
    }
    server.on("GET", "/customer-service/categories/(\\d+)/guides") { call ->
        BankServer.Reply.json(page(contact.guides.filter { it.category == call.match.groupValues[1].toInt() }, call))
    }
    server.on("GET", "/customer-service/guides") { call ->
        BankServer.Reply.json(page(contact.search(call.query["freeText"].orEmpty()), call))
    }
    server.on("GET", "/customer-service/guides/(\\d+)") { call ->
        contact.guide(call.match.groupValues[1].toInt())?.let { BankServer.Reply.json(it.details(contact)) } ?: notFound
    }
    server.on("GET", "/customer-service/guides/(\\d+)/options/([^/]+)") { call ->
        val guide = contact.guide(call.match.groupValues[1].toInt())
        guide?.options?.firstOrNull { it.id == call.match.groupValues[2] }?.let {
            BankServer.Reply.json(JSONObject().put("id", guide.id).put("title", it.name).put("body", it.answer))
        } ?: notFound
    }
    server.on("GET", "/customer-service/guides/(\\d+)/contact-methods") { call ->
        contact.guide(call.match.groupValues[1].toInt())?.let { guide ->
            BankServer.Reply.json(JSONObject().put("contactMethods", JSONArray(listOfNotNull(guide.phone).map { (heading, number) ->
                JSONObject().put("type", "phone").put("description", heading)
                    .put("exits", JSONArray().put(JSONObject().put("action", JSONObject().put("phone", JSONObject().put("number", number)))))
            })))
        } ?: notFound
    }

    // The feedback form: a page with one text field, whose answer is kept.
    server.on("GET", "/feedback") {
        BankServer.Reply(200, "<html><body><h1>Feedback</h1><p>${contact.feedback.size} answers so far</p>" +
            "<form method=\"post\"><textarea name=\"text\"></textarea><button>Send</button></form></body></html>",
            mapOf("Content-Type" to "text/html; charset=utf-8"))
    }
    server.on("POST", "/feedback") { call ->
        contact.feedback += call.form()["text"].orEmpty()
        BankServer.Reply(200, "<html><body><p>Thank you for your feedback.</p></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // The secure messages: at the base URL and through the proxy (its target in the "url" parameter).
    val alroLia = ".*/OpenBankProxy\\.ashx\\?url=AlroLiaUri/external/v1/customer/"
    val signedOut = BankServer.Reply(401, "not signed in")
    server.on("GET", "/customer/rules") { call ->
        server.customer(call) ?: return@on signedOut
        data(JSONObject().put("maxSubjectLength", 50).put("maxBodyLength", 2000).put("maxFilesPerMessage", 3)
            .put("minMessageLength", 1).put("maxAttachmentSize", 5_000_000).put("maxTotalAttachmentsSize", 10_000_000)
            .put("allowedMimeTypes", JSONArray(listOf("image/jpeg", "image/png", "application/pdf", "text/plain"))))
    }
    server.on("GET", "/customer/threads") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        data(JSONArray(contact.threadsOf(customer).map { it.json(customer.personalNumber, contact.emails) }))
    }
    server.on("GET", "/customer/me/email") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        data(contact.emails[customer.personalNumber].orEmpty())
    }
    server.on("GET", "/customer/messages/count") { call ->
        data(contact.unread(server.customer(call) ?: return@on signedOut))
    }
    server.on("GET", "${alroLia}threads/([^&]+)") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        contact.threadsOf(customer).firstOrNull { it.guid == call.match.groupValues[1] }?.let { data(it.json(customer.personalNumber, contact.emails)) }
            ?: BankServer.Reply(404, "no such thread")
    }
    server.on("POST", "${alroLia}threads") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val request = call.json()
        request.optString("objectReference").takeIf { "@" in it }?.let { contact.emails[customer.personalNumber] = it }
        val files = request.optJSONArray("attachmentIds")?.let { ids -> (0 until ids.length()).mapNotNull { contact.files[ids.getString(it)] } }
        data(contact.startThread(customer, request.getString("subject"), request.getString("body"), request.optString("queue"), files.orEmpty())
            .json(customer.personalNumber, contact.emails))
    }
    server.on("POST", "${alroLia}messages") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val request = call.json()
        val thread = contact.threadsOf(customer).firstOrNull { it.guid == request.getString("threadGuid") } ?: return@on BankServer.Reply(404, "no such thread")
        val ids = request.optJSONArray("attachmentIds") ?: JSONArray()
        // A reply carries the address for notifications as its subject.
        request.optString("subject").takeIf { "@" in it }?.let { contact.emails[customer.personalNumber] = it }
        thread.messages += Contact.Message(UUID.randomUUID().toString(), contact.person(customer), request.getString("body"),
            (0 until ids.length()).mapNotNull { contact.files[ids.getString(it)] })
        BankServer.Reply.json(JSONObject())
    }
    listOf("PUT", "POST").forEach { method ->
        server.on(method, "${alroLia}messages/status") { call ->
            val customer = server.customer(call) ?: return@on signedOut
            val request = call.json()
            val guids = request.getJSONArray("messageGuids").let { ids -> (0 until ids.length()).map { ids.getString(it) } }
            contact.threadsOf(customer).flatMap { it.messages }.filter { it.guid in guids }.forEach {
                if (request.optBoolean("isRead", true)) it.readBy[customer.personalNumber] = now() else it.readBy -= customer.personalNumber
            }
            BankServer.Reply.json(JSONObject())
        }
    }
    server.on("POST", "${alroLia}files") { call ->
        server.customer(call) ?: return@on signedOut
        val file = upload(call).also { contact.files[it.id] = it }
        data(JSONObject().put("id", file.id).put("created", file.created).put("size", file.content.size.toLong())
            .put("fileName", file.fileName).put("contentType", file.mimeType).put("isValid", true))
    }
    // A file comes back as its bytes in base64 under "d", as the app reads it (DownloadFileResponse.parseBody).
    server.on("GET", "${alroLia}files/([^&]+)") { call ->
        server.customer(call) ?: return@on signedOut
        contact.files[call.match.groupValues[1]]?.let { data(Base64.getEncoder().encodeToString(it.content)) }
            ?: BankServer.Reply(404, "no such file")
    }

    // The meetings booked with the bank.
    server.on("GET", "/meetings") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        BankServer.Reply.json(JSONArray(contact.meetings.filter { it.owner == customer.personalNumber }.map { it.json() }))
    }
    server.on("POST", "/meetings/([^/]+)/(cancel|read)") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val (id, what) = call.match.destructured
        val meeting = contact.meetings.firstOrNull { it.owner == customer.personalNumber && (it.id == id || "${it.numericId}" == id) }
            ?: return@on BankServer.Reply(404, "no such meeting")
        if (what == "cancel") meeting.cancelled = true else meeting.read = true
        // An empty 200: the app reads the answer's body (a 204 has none, which it takes for a failure).
        BankServer.Reply(200)
    }

    // The meeting pages: a meeting's "Change time" and the booking of one about a guide (by its booking id). Each offers
    // the times on the three days after a time, at its hour; the one posted moves the meeting (keeping its length) or books it.
    fun times(title: String, after: OffsetDateTime) = BankServer.Reply(200, "<html><body><h1>$title</h1><form method=\"post\">" +
        (1..3L).joinToString("") { "<label><input type=\"radio\" name=\"from\" value=\"${after.plusDays(it).iso()}\">${after.plusDays(it).toLocalDateTime()}</label>" } +
        "<button>OK</button></form></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    fun done(text: String) = BankServer.Reply(200, "<html><body><p>$text</p></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    val noMeeting = BankServer.Reply(404, "no such meeting")
    val pickATime = BankServer.Reply(400, "<html><body><p>Pick a time.</p></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    fun meeting(call: BankServer.Call, customer: Bank.Customer) =
        contact.meetings.firstOrNull { it.owner == customer.personalNumber && it.id == call.match.groupValues[1] && !it.cancelled }
    server.on("GET", "/your-meetings/([^/]+)/reschedule") { call ->
        val meeting = meeting(call, server.customer(call) ?: return@on signedOut) ?: return@on noMeeting
        times("${meeting.title}, ${meeting.from.take(16).replace('T', ' ')}", OffsetDateTime.parse(meeting.from))
    }
    server.on("POST", "/your-meetings/([^/]+)/reschedule") { call ->
        val meeting = meeting(call, server.customer(call) ?: return@on signedOut) ?: return@on noMeeting
        val from = call.form()["from"]?.let(OffsetDateTime::parse) ?: return@on pickATime
        meeting.until = from.plus(java.time.Duration.between(OffsetDateTime.parse(meeting.from), OffsetDateTime.parse(meeting.until))).iso()
        meeting.from = from.iso()
        done("${meeting.title} is moved to ${from.toLocalDateTime()}.")
    }
    server.on("GET", "/your-meetings/booking/([^/]+)") { call ->
        server.customer(call) ?: return@on signedOut
        val guide = contact.guides.firstOrNull { it.booking == call.match.groupValues[1] } ?: return@on notFound
        times(guide.title, OffsetDateTime.now().withHour(10).truncatedTo(java.time.temporal.ChronoUnit.HOURS))
    }
    server.on("POST", "/your-meetings/booking/([^/]+)") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val guide = contact.guides.firstOrNull { it.booking == call.match.groupValues[1] } ?: return@on notFound
        val from = call.form()["from"]?.let(OffsetDateTime::parse) ?: return@on pickATime
        val number = contact.meetings.size + 1L
        contact.meetings += Contact.Meeting("MT-$number", number, customer.personalNumber, guide.title, "ONLINE", from.iso(), from.plusMinutes(45).iso(), null, null)
        done("${guide.title} is booked for ${from.toLocalDateTime()}.")
    }

    // The page where the customer goes over their finances before a meeting: their accounts and what they hold.
    server.on("GET", "/your-meetings/financial-situation") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val accounts = server.bank.accounts.filter { it.owner == customer.customerNo }
        BankServer.Reply(200, "<html><body><h1>${customer.firstName} ${customer.lastName}</h1><ul>" +
            accounts.joinToString("") { "<li>${it.name}: ${it.balance} ${it.currency}</li>" } +
            "</ul><p>In all: ${accounts.sumOf { it.balance }} SEK</p></body></html>", mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    server.on("GET", "/advisory-tool/advices") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        val (guide, kinds) = contact.advice[customer.personalNumber] ?: return@on BankServer.Reply(403, "no advice")
        BankServer.Reply.json(JSONObject().put("id", "$guide").put("onboarded", true).put("advices", JSONArray(kinds))
            .put("path", "/advisory/private/mobile/front"))
    }

    // The BankID and security page (tools): where it is, and whether the customer has logged out there.
    server.on("GET", "/bankid-and-security") {
        if (contact.bankIdDown) return@on BankServer.Reply(503)
        BankServer.Reply.json(JSONObject().put("content", JSONObject().put("url", "${server.baseUrl}/bankid-and-security/page")
            .put("logoutStatusUrl", "${server.baseUrl}/bankid-and-security/logout-status")))
    }
    server.on("GET", "/bankid-and-security/page") { call ->
        val customer = server.customer(call)
        BankServer.Reply(200, "<html><body><h1>BankID and security</h1><p>${customer?.let { "${it.firstName} ${it.lastName}" } ?: "Not logged in"}</p></body></html>",
            mapOf("Content-Type" to "text/html; charset=utf-8"))
    }
    server.on("GET", "/bankid-and-security/logout-status") { call ->
        BankServer.Reply.json(JSONObject().put("loggedOut", server.customer(call) == null))
    }
    // The legal pages (tools, legal and security): the bank's integrity policy, and its legal and security terms.
    server.on("GET", "/legal/(integrity-policy|legal-and-security)") { call ->
        val title = if (call.match.groupValues[1] == "integrity-policy") "Integrity policy" else "Legal and security"
        BankServer.Reply(200, "<html><body><h1>$title</h1><p>The bank's ${title.lowercase()} terms for the app.</p></body></html>",
            mapOf("Content-Type" to "text/html; charset=utf-8"))
    }

    // E-invoices (tools): the senders found by a word of their name (each with its application page), the customer's connected ones.
    val einvoice = ".*/OpenBankProxy\\.ashx\\?url=EinvoiceUri/"
    server.on("GET", "${einvoice}payments/invoices/v1\\.0/e_invoice_providers\\?keyword=([^&]*)") { call ->
        val word = java.net.URLDecoder.decode(call.match.groupValues[1], "UTF-8").lowercase()
        BankServer.Reply.json(JSONObject().put("e_invoice_providers", JSONArray(contact.einvoiceSenders.filter { word.isNotBlank() && word in it.name.lowercase() }
            .map { JSONObject().put("name", it.name).put("bankgiroNumber", it.bankgiro).put("canAcceptTicket", true).put("identity", it.identity)
                .put("informationUrl", "${server.baseUrl}/e-invoice/${it.identity}").put("applicationUrl", "${server.baseUrl}/e-invoice/${it.identity}/apply") })))
    }
    server.on("GET", "${einvoice}payments/invoices/v1\\.0/e_invoice_recipients") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        BankServer.Reply.json(JSONObject().put("e_invoice_recipients", JSONArray(contact.recipients.filter { it.owner == customer.personalNumber }
            .map { JSONObject().put("id", it.id).put("name", it.sender.name).put("payer_number", it.payerNumber).put("confirmation_date", it.confirmed) })))
    }
    server.on("DELETE", "${einvoice}payments/invoices/v1\\.0/e_invoice_recipients/([^&]+)") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        if (contact.recipients.removeIf { it.owner == customer.personalNumber && it.id == call.match.groupValues[1] }) BankServer.Reply(204)
        else BankServer.Reply(404, "no such recipient")
    }
    server.on("GET", "${einvoice}payments/invoices/v1\\.0/e_invoice_service_agreement") { call ->
        val customer = server.customer(call) ?: return@on signedOut
        BankServer.Reply.json(JSONObject().put("e_invoice_service_agreement", JSONObject().put("agreements",
            JSONArray(contact.einvoiceAgreements[customer.personalNumber].orEmpty()))))
    }
}
