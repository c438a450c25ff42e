/*
 * Stand-in of the bank's backend (not the bank's code): the tools tab's youth digital IDs, at the youth ID
 * gateway through the proxy's UngIdGatewayUri. A youth's IDs are looked up by personal number, in a session
 * of their own that an order is then made in; the order's BankID signing is a plain stand-in that completes
 * on a later status poll and gives the code the youth activates the ID with, and the activation on the
 * youth's device is one too: pending when first asked after the signing, delivered on the next ask, when the
 * ID joins the youth's IDs; an ID can be removed. The currency converter reads the bank's exchange rates. Every answer is computed from the state below; field names are those of the app's
 * request and response classes.
 */
package bankserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

class Tools {

    /** A youth digital ID: its order, the day it was issued and the device it is on. It is valid three years. */
    class YouthId(val id: String, val requestId: String, val issued: LocalDate, val device: String)

    /** An order of a youth ID: whom for, the signing's status polls left, its activation code and the activation's. */
    class Order(val reference: String, val youth: String, val code: String) {
        var signingPolls = 2
        var activationPolls = 1
    }

    /** Each youth's IDs, by personal number. */
    val youthIds = mutableMapOf("200501012384" to mutableListOf(YouthId("UID-1", "UR-1", LocalDate.now().minusYears(1), "Phone (123456 7.05)")))

    /** The look-ups' sessions: the youth each is for. */
    val sessions = mutableMapOf<String, String>()

    val orders = mutableMapOf<String, Order>()

    /** The bank's exchange rates in SEK by currency code: buying, selling, per amount of units. */
    class Rate(var buyRate: Double, var sellRate: Double, val amount: Int = 1)

    val rates = mutableMapOf("SEK" to Rate(1.0, 1.0), "EUR" to Rate(11.05, 11.45), "USD" to Rate(10.2, 10.6),
        "GBP" to Rate(12.9, 13.4), "NOK" to Rate(94.5, 98.5, 100), "DKK" to Rate(148.0, 153.5, 100))
}

fun toolsRoutes(server: BankServer) {
    val tools = server.bank.tools
    val gateway = ".*/OpenBankProxy\\.ashx\\?url=UngIdGatewayUri/yig/api/v1/ungids"
    val signedOut = BankServer.Reply(401, "not signed in")
    // The currency converter's rates, as they stand now.
    server.on("GET", "/currency-converter/rates") {
        BankServer.Reply.json(JSONObject(tools.rates.mapValues { (_, rate) ->
            JSONObject().put("buyRate", rate.buyRate).put("sellRate", rate.sellRate).put("amount", rate.amount) }))
    }
    fun ids(youth: String) = JSONArray(tools.youthIds[youth].orEmpty().map {
        // The app shows an ID's status as its last valid day.
        JSONObject().put("id", it.id).put("requestId", it.requestId).put("issueDate", "${it.issued}")
            .put("status", "${it.issued.plusYears(3)}").put("displayName", it.device)
    })

    // A youth's IDs by personal number (cid), in a new session for the youth.
    server.on("POST", "$gateway(\\?session=[^&]*)?") { call ->
        server.customer(call) ?: return@on signedOut
        val youth = call.json().optString("cid")
        val person = server.bank.customer(youth) ?: return@on BankServer.Reply(404, "no such youth")
        val session = server.bank.nextId("YS-").also { tools.sessions[it] = youth }
        BankServer.Reply.json(JSONObject().put("session", session).put("ids", ids(youth))
            .put("personInfo", JSONObject().put("name", "${person.firstName} ${person.lastName}").put("personalNumber", youth)))
    }
    // The removal of one of the session's youth's IDs.
    server.on("DELETE", "$gateway/([^/?]+)\\?requestId=([^&]*)&session=([^&]*)") { call ->
        server.customer(call) ?: return@on signedOut
        val (id, requestId, session) = call.match.destructured
        val ids = tools.sessions[session]?.let { tools.youthIds[it] } ?: return@on BankServer.Reply(404, "no such session")
        if (ids.removeIf { it.id == id && it.requestId == requestId }) BankServer.Reply(204) else BankServer.Reply(404, "no such ID")
    }
    // An order of a new ID for the session's youth, who may have three.
    server.on("POST", "$gateway/orders\\?session=([^&]*)") { call ->
        server.customer(call) ?: return@on signedOut
        val session = call.match.groupValues[1]
        val youth = tools.sessions[session] ?: return@on BankServer.Reply(404, "no such session")
        if (tools.youthIds[youth].orEmpty().size >= 3) return@on BankServer.Reply(409, "the youth has three IDs")
        val order = Tools.Order(server.bank.nextId("YO-"), youth, "%08d".format(java.util.Random().nextInt(100_000_000)))
        tools.orders[order.reference] = order
        // The app keeps the order's reference as its activationCode, and asks after the order by it.
        BankServer.Reply.json(JSONObject().put("session", session).put("activationCode", order.reference))
    }
    // The order's signing; the orderInfo's orderReference is read as its status, its orderId as the activation code.
    server.on("GET", "$gateway/orders/([^/]+)/activationCode\\?session=([^&]*)") { call ->
        val (reference, session) = call.match.destructured
        val order = tools.orders[reference]?.takeIf { tools.sessions[session] == it.youth } ?: return@on BankServer.Reply(404, "no such order")
        val status = when (order.signingPolls--) { 2 -> "started"; 1 -> "user_sign"; else -> "completed" }
        BankServer.Reply.json(JSONObject().put("session", session).put("orderInfo", JSONObject().put("orderReference", status)
            .put("orderId", if (status == "completed") order.code else JSONObject.NULL)))
    }
    // The activation of a signed order's ID.
    server.on("GET", "$gateway/orders/([^/]+)/status") { call ->
        val order = tools.orders[call.match.groupValues[1]] ?: return@on BankServer.Reply(404, "no such order")
        val status = when {
            order.signingPolls >= 0 -> "Initiated"
            order.activationPolls-- > 0 -> "Pending"
            order.activationPolls == -1 -> "Delivered".also {
                tools.youthIds.getOrPut(order.youth) { mutableListOf() } +=
                    Tools.YouthId(server.bank.nextId("UID-"), order.reference, LocalDate.now(), "Phone (${order.code.take(6)} 1.00)")
            }
            else -> "Delivered"
        }
        BankServer.Reply.json(JSONObject().put("status", status))
    }
}
