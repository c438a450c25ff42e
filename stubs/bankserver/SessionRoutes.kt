/*
 * Stand-in of the bank's backend (not the bank's code): getting in and the session, and the login
 * carousel's content. The sign-in services (Digipass, Mobile BankID, SMS code) are plain stand-ins
 * that let the app's own code run: the customer's own Digipass code passes, any other is refused,
 * and a BankID order completes on a later status poll, for the BankID on this device (the first
 * seeded customer's); on a client not yet trusted it first asks for a step-up code: the Digipass
 * code, or an eight-digit code sent by SMS when the app asks for one (kept as the client's sms). The
 * client is told apart by its C0WNET cookie, which the app keeps across its resets; OAuth codes,
 * tokens and grants and the PC_BANK session are kept here.
 */
package bankserver

import bankserver.BankServer.Call
import bankserver.BankServer.Refusal
import bankserver.BankServer.Reply
import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.imageio.ImageIO

class Sessions {

    /** One app install, by its C0WNET cookie: who signed in on it and its PC_BANK session. */
    class Client(val id: String) {
        /** Who proved who they are on this client (Digipass, BankID and its step-up, or the session's credentials). */
        var customer: Bank.Customer? = null
        /** Whether a session is active: PC_BANK's from Aktivera01Session01 until Tabort01Session01, OAuth's from the token until its grant goes. */
        var active = false
        /** The company whose role is active, for a company customer. */
        var company: Bank.Company? = null
        /** The Digipass challenge last given. */
        var challenge: String? = null
        /** The BankID order under way: the status polls left before it completes, its customer and its autostart token. */
        var bankIdPolls = -1
        var bankIdCustomer: Bank.Customer? = null
        var autoStartToken: String? = null
        /** A BankID order that waits for its step-up (SMS or Digipass code), and the wrong codes given. */
        var stepUp: Bank.Customer? = null
        var wrongCodes = 0
        /** Whether the Digipass step-up has just refused its third wrong code, or a code once it had ended: the challenge asked next is refused too. */
        var stepUpRefused = false
        /** The step-up code last sent by SMS. */
        var sms: String? = null
        /** Whether a step-up (or a Digipass login) was passed on this client, so BankID needs none. */
        var trusted = false
    }

    /** A slide of the login carousel: its name, picture colour, and subtitle and call to action by language. */
    class Slide(val name: String, val color: Int, val texts: Map<String, Pair<String, String?>>)

    val slides = mutableListOf(
        Slide("Spara", 0x2E7D32, mapOf("sv" to ("Spara till något roligt" to "Kom igång"), "en" to ("Save for something fun" to "Get started"))),
        Slide("Swish", 0x1565C0, mapOf("sv" to ("Betala med mobilen" to null), "en" to ("Pay with your phone" to null))),
        Slide("Kort", 0xC62828, mapOf("sv" to ("Ditt första kort" to "Läs mer"), "en" to ("Your first card" to "Read more"))),
    )

    class Grant(val id: String, val customer: Bank.Customer, val tokens: MutableList<Token> = mutableListOf())

    class Token(val id: String, val access: String, val refresh: String, val grant: Grant, var expires: Long)

    val clients = mutableMapOf<String, Client>()
    /** Authorization codes not yet exchanged, with whom they were given to. */
    val codes = mutableMapOf<String, Bank.Customer>()
    val grants = mutableListOf<Grant>()

    fun client(call: BankServer.Call): Client? = call.cookies["C0WNET"]?.let { clients[it] }

    /** The call's client, made anew (with the cookie that names it in [setCookie]) when it has none. */
    fun clientOrNew(call: BankServer.Call): Client =
        client(call) ?: Client(UUID.randomUUID().toString()).also { clients[it.id] = it }

    fun token(access: String?): Token? =
        grants.flatMap { it.tokens }.firstOrNull { it.access == access && it.expires > System.currentTimeMillis() }

    /** The customer the call is made for: by its access token, else by its client's active PC_BANK session. */
    fun customer(call: BankServer.Call): Bank.Customer? =
        token(call.bearer)?.grant?.customer ?: client(call)?.takeIf { it.active }?.customer

    companion object {
        /** How long an access token holds, in seconds. */
        const val TOKEN_SECONDS = 600L

        fun setCookie(client: Client) = mapOf("Set-Cookie" to "C0WNET=${client.id}; Path=/")
    }
}

fun sessionRoutes(server: BankServer) {
    val bank = server.bank
    val sessions = bank.sessions
    fun problem(title: String, status: Int = 400) =
        Reply.json(JSONObject().put("title", title).put("status", status).put("detail", title), status)
    fun client(call: Call) = sessions.clientOrNew(call).also { call.replyHeaders += Sessions.setCookie(it) }
    /** A customer by personal number, or by its last ten digits as the Digipass check sends it. */
    fun byNumber(number: String?) = bank.customers.firstOrNull { number != null && number.length >= 10 && it.personalNumber.endsWith(number) }

    // The login carousel and its pictures (the open content service: no cookies, no token).
    server.on("GET", ".*/applicationcontent/v1/content/mobile_app_v1\\?.*") { call ->
        val language = call.query["lang"] ?: "sv"
        val images = JSONArray()
        sessions.slides.forEach { slide ->
            val (subTitle, cta) = slide.texts[language] ?: slide.texts.values.first()
            images.put(JSONObject().put("imageUrl", "${server.baseUrl}/content/images/${slide.name}.png").put("name", slide.name)
                .put("heightByWidthImageRatio", 3040.0 / 1440).put("subTitle", subTitle).put("ctaText", cta))
        }
        // The logged-in app asks the same service for the info messages (result.content): the accounts tab's, where the bank has one.
        Reply.json(JSONObject().put("metadata", JSONObject().put("language", language))
            .put("data", JSONObject().put("carousel", JSONObject().put("images", images))).put("result", JSONObject().put("content", bank.accountsState.content())))
    }
    server.on("GET", "/content/images/(\\w+)\\.png") { call ->
        val slide = sessions.slides.firstOrNull { it.name == call.match.groupValues[1] } ?: return@on Reply(404)
        // The phone size, one of the two that the app shows.
        val image = BufferedImage(1440, 3040, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(slide.color); fillRect(0, 0, 1440, 3040) }
        Reply(200, headers = mapOf("Content-Type" to "image/png"),
            bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    // Digipass: the challenge (refused after each code given to a step-up that three wrong codes ended), and the login's code check (204 when it is the customer's code).
    server.on("GET", ".*/auth/dp/v2/challenge") { call ->
        val client = client(call)
        if (client.stepUpRefused) {
            client.stepUpRefused = false
            return@on problem("DISPLAYABLE_ERROR_MESSAGE", 403)
        }
        val challenge = (10000000..99999999).random().toString()
        client.challenge = challenge
        Reply.json(JSONObject().put("challenge", challenge).put("reference", UUID.randomUUID().toString()).put("token", UUID.randomUUID().toString()))
    }
    server.on("POST", "/verify") { call ->
        val body = call.json()
        val customer = byNumber(body.optString("userId"))
        val client = client(call)
        if (customer == null || customer.digipassCode != body.optString("code")) return@on problem("DISPLAYABLE_ERROR_MESSAGE")
        client.customer = customer
        client.trusted = true
        Reply(204)
    }

    // Mobile BankID: an order completes on the second status poll; an untrusted client first gets a step-up.
    server.on("POST", ".*/auth/bid/authentications") { call ->
        val client = client(call)
        client.bankIdPolls = 1
        client.bankIdCustomer = bank.customers.first()
        client.autoStartToken = UUID.randomUUID().toString()
        Reply.json(JSONObject().put("authStatus", "PENDING").put("hint_code", "outstandingTransaction")
            .put("auto_start_token", client.autoStartToken), 201)
    }
    server.on("GET", ".*/auth/bid/authentications") { call ->
        val client = client(call)
        val customer = client.bankIdCustomer ?: return@on problem("DISPLAYABLE_ERROR_MESSAGE", 404)
        when {
            client.bankIdPolls > 0 -> {
                client.bankIdPolls--
                Reply.json(JSONObject().put("authStatus", "PENDING").put("hint_code", "started").put("auto_start_token", client.autoStartToken))
            }
            !client.trusted -> {
                client.stepUp = customer
                client.wrongCodes = 0
                Reply.json(JSONObject().put("authStatus", "PENDING").put("extra_verification_token", client.id))
            }
            else -> {
                client.customer = customer
                client.bankIdCustomer = null
                Reply.json(JSONObject().put("authStatus", "COMPLETE"))
            }
        }
    }
    server.on("DELETE", ".*/auth/bid/authentications") { call ->
        client(call).apply { bankIdCustomer = null; stepUp = null }
        Reply(204)
    }

    // The step-up after BankID: the code sent by SMS, or the customer's Digipass code; three wrong codes end it.
    fun stepUp(call: Call, code: String, bySms: Boolean): Reply {
        val client = client(call)
        val customer = client.stepUp ?: return problem("DISPLAYABLE_ERROR_MESSAGE", 404).also { client.stepUpRefused = !bySms }
        if (code != (if (bySms) client.sms else customer.digipassCode)) {
            if (++client.wrongCodes < 3) return problem("SMS_WRONG_OTP_CODE")
            client.stepUp = null
            client.bankIdCustomer = null
            client.stepUpRefused = !bySms
            return problem("SMS_NUMBER_OF_TRIES_EXCEEDED")
        }
        client.stepUp = null
        client.bankIdCustomer = null
        client.customer = customer
        client.trusted = true
        return Reply(204)
    }
    server.on("GET", ".*/sms/v3/verifications/([^/]+)") { call ->
        val client = sessions.client(call)?.takeIf { it.id == call.match.groupValues[1] && it.stepUp != null }
            ?: return@on problem("SMS_PHONE_NUMBER_NOT_FOUND", 404)
        client.sms = (10000000..99999999).random().toString()
        Reply.json(JSONObject())
    }
    server.on("POST", ".*/sms/v3/verifications") { call -> stepUp(call, call.json().optString("otp"), true) }
    server.on("DELETE", ".*/sms/v3/verifications") { call ->
        client(call).apply { stepUp = null; bankIdCustomer = null }
        Reply(204)
    }
    server.on("POST", "/verifications/([^/]+)") { call ->
        if (call.match.groupValues[1] != sessions.client(call)?.id) problem("DISPLAYABLE_ERROR_MESSAGE", 404)
        else stepUp(call, call.json().optString("code"), false)
    }

    // OAuth: the code goes to the client's signed-in customer; a token is traded for it, and renewed by its refresh token.
    server.on("POST", ".*/mga/sps/oauth/oauth20/authorize") { call ->
        val customer = sessions.client(call)?.customer
            ?: return@on Reply.json(JSONObject().put("status", 401).put("code", "").put("state", ""), 499)
        val code = UUID.randomUUID().toString()
        sessions.codes[code] = customer
        Reply(302, headers = mapOf("Location" to "sebappUngdom://?code=$code&state="))
    }
    server.on("POST", ".*/mga/sps/oauth/oauth20/token") { call ->
        val form = call.form()
        val refreshed = form["refresh_token"]?.let { refresh -> sessions.grants.flatMap { it.tokens }.firstOrNull { it.refresh == refresh } }
        val grant = when (form["grant_type"]) {
            "authorization_code" -> sessions.codes.remove(form["code"])?.let {
                sessions.client(call)?.active = true
                Sessions.Grant(UUID.randomUUID().toString(), it).also { g -> sessions.grants += g }
            }
            "refresh_token" -> refreshed?.grant?.also { it.tokens -= refreshed }
            else -> null
        } ?: return@on Reply.json(JSONObject().put("seb_status", 401).put("message", "invalid_grant").put("expires_in", 0), 499)
        val token = Sessions.Token(UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString(), grant,
            System.currentTimeMillis() + Sessions.TOKEN_SECONDS * 1000)
        grant.tokens += token
        Reply.json(JSONObject().put("access_token", token.access).put("refresh_token", token.refresh).put("expires_in", Sessions.TOKEN_SECONDS))
    }
    server.on("GET", ".*/customers/me") { call ->
        val customer = sessions.token(call.bearer)?.grant?.customer
            ?: return@on Reply.json(JSONObject().put("seb_status", 401).put("message", "Unauthorized"), 401)
        Reply.json(JSONObject().put("customer", JSONObject().put("userId", customer.personalNumber)
            .put("customerId", customer.customerNo).put("firstName", customer.firstName).put("lastName", customer.lastName)))
    }
    server.on("GET", ".*/mga/sps/mga/user/mgmt/grant") { call ->
        val token = sessions.token(call.bearer)
            ?: return@on Reply.json(JSONObject().put("seb_status", 401).put("message", "Unauthorized"), 401)
        val grants = JSONArray()
        sessions.grants.filter { it.customer == token.grant.customer }.forEach { grant ->
            grants.put(JSONObject().put("id", grant.id).put("tokens", JSONArray().apply { grant.tokens.forEach { put(JSONObject().put("id", it.id)) } }))
        }
        Reply.json(JSONObject().put("code", token.id).put("grants", grants))
    }
    server.on("DELETE", ".*/mga/sps/mga/user/mgmt/grant/([^/]+)") { call ->
        if (!sessions.grants.removeIf { it.id == call.match.groupValues[1] }) return@on Reply(404)
        sessions.client(call)?.apply { active = false; customer = null; company = null }
        Reply(204)
    }

    // The PC_BANK session: opened, activated for the signed-in customer (or by the credentials' own
    // Digipass code), its company role activated, kept alive and ended.
    server.pcBank("Init11Session01") { call, _ ->
        client(call)
        JSONObject()
    }
    server.pcBank("Aktivera01Session01") { call, request ->
        val client = client(call)
        val credentials = request.optJSONObject("UserCredentials") ?: JSONObject()
        val userId = credentials.optString("UserId")
        val customer = if (userId.isEmpty()) client.customer
            else byNumber(userId)?.takeIf { it.digipassCode == credentials.optString("Password") || it == client.customer }
        val company = selected(request, "CUSTOMERTYPE") == "S"
        when {
            customer == null -> throw Refusal(1001, "Fel personnummer eller kod.")
            company && customer.companies.isEmpty() -> throw Refusal(1002, "Kunden har inga företag.")
        }
        client.customer = customer
        client.active = true
        client.company = null
        JSONObject().put("SESSIONINFO", JSONObject()
            .put("USER", JSONObject().put("HOLDER", customer!!.personalNumber).put("SEB_KUND_NR", customer.customerNo)
                .put("NAME", "${customer.lastName} ${customer.firstName}"))
            .put("MBIDINFO", JSONObject().put("FLAG", "N"))
            // The customer's own role comes first: a customer with no company has that one alone.
            .put("COMPANIES", JSONArray().apply {
                put(JSONObject().put("SEB_KUND_NR", customer.customerNo).put("NAME", "${customer.firstName} ${customer.lastName}"))
                customer.companies.forEach { put(JSONObject().put("SEB_KUND_NR", it.id).put("NAME", it.name)) }
            }))
    }
    server.pcBank("Aktivera01Roll01") { call, request ->
        val client = sessions.client(call)?.takeIf { it.active } ?: throw Refusal(2001, "Sessionen har gått ut.")
        val number = selected(request, "SEB_KUND_NR")
        val customer = client.customer!!
        val company = customer.companies.firstOrNull { it.id == number }
        if (company == null && number != customer.customerNo) throw Refusal(2002, "Okänt företag.")
        client.company = company
        JSONObject().put("VODB", JSONObject().put("USER", JSONObject().put("CUSTOMER_NAME", company?.name ?: "${customer.firstName} ${customer.lastName}"))
            .put("CBEW502", JSONArray().apply { bank.accountsOf(company?.id ?: customer.customerNo).forEach { put(JSONObject().put("KONTO_NR", it.number)) } }))
    }
    server.pcBank("Prolong11Session01") { call, request ->
        val client = sessions.client(call)?.takeIf { it.active } ?: throw Refusal(2001, "Sessionen har gått ut.")
        val number = selected(request, "SEB_KUND_NR")
        if (number != null && number != client.customer!!.customerNo && number != client.company?.id) throw Refusal(2003, "Fel kund.")
        JSONObject()
    }
    server.pcBank("Tabort01Session01") { call, _ ->
        sessions.client(call)?.apply { active = false; customer = null; company = null }
        JSONObject()
    }
}

/** The value a PC_BANK request selects [name] by (its Select list of VariableName/VariableValue). */
private fun selected(request: JSONObject, name: String): String? {
    val select = request.optJSONArray("Select") ?: return null
    return (0 until select.length()).map { select.getJSONObject(it) }.firstOrNull { it.optString("VariableName") == name }?.optString("VariableValue")
}
