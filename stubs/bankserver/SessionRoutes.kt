/*
 * Stand-in of the bank's backend (not the bank's code): getting in and the session. The sign-in
 * services (Digipass, Mobile BankID, SMS code) are plain stand-ins that let the app's own code run:
 * the seeded customer's own Digipass code passes, any other is refused, and a BankID order completes
 * on a later status poll. The client is told apart by its C0WNET cookie, which the app keeps across
 * its resets; OAuth codes, tokens and grants and the PC_BANK session are kept here.
 */
package bankserver

import java.util.UUID

class Sessions {

    /** One app install, by its C0WNET cookie: who signed in on it and its PC_BANK session. */
    class Client(val id: String) {
        /** Who proved who they are on this client (Digipass, BankID and its step-up, or the session's credentials). */
        var customer: Bank.Customer? = null
        /** Whether a PC_BANK session is active: from Aktivera01Session01 until Tabort01Session01. */
        var active = false
        /** The company whose role is active, for a company customer. */
        var company: Bank.Company? = null
        /** The Digipass challenge last given. */
        var challenge: String? = null
        /** The BankID order under way: the status polls left before it completes, and its customer. */
        var bankIdPolls = -1
        var bankIdCustomer: Bank.Customer? = null
        /** A BankID order that waits for its step-up (SMS or Digipass code), and the wrong codes given. */
        var stepUp: Bank.Customer? = null
        var wrongCodes = 0
    }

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
        fun setCookie(client: Client) = mapOf("Set-Cookie" to "C0WNET=${client.id}; Path=/")
    }
}

fun sessionRoutes(server: BankServer) {
}
