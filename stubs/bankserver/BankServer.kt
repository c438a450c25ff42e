/*
 * Stand-in of the bank's backend, for the start command and the tests (not the bank's code): a small
 * in-process HTTP server on 127.0.0.1 (a free port) that answers the app's requests from the state
 * it keeps (Bank). The HTTP plumbing is the JDK's com.sun.net.httpserver; each area's routes are in
 * the files beside this one, written from the app's request and response classes.
 */
package bankserver

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BankServer(bank: Bank = Bank()) {

    /** The state every answer is computed from; [reset] starts it again from the seed. */
    var bank: Bank = bank
        private set

    /** One request: [match] holds the groups of the route's path pattern; [bytes] is its body as sent, [body] that read as text. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val bytes: ByteArray) {
        val body: String = bytes.toString(Charsets.UTF_8)
        lateinit var match: MatchResult
        /** Headers that go with the answer whatever route gives it, such as a session cookie. */
        val replyHeaders = mutableMapOf<String, String>()
        fun json(): JSONObject = JSONObject(body.ifEmpty { "{}" })
        fun form(): Map<String, String> = parameters(body)
        fun header(name: String): String? = headers.getFirst(name)
        val bearer: String? get() = header("Authorization")?.removePrefix("Bearer ")
        /** The app's cookies by name (its cookie jar sends them back as the stand-in set them). */
        val cookies: Map<String, String> get() = headers["Cookie"].orEmpty().flatMap { it.split(';') }
            .map { it.trim().split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
    }

    class Reply(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap(),
                val bytes: ByteArray = body.toByteArray()) {
        companion object {
            fun json(body: Any, status: Int = 200, headers: Map<String, String> = emptyMap()) =
                Reply(status, body.toString(), headers + ("Content-Type" to "application/json; charset=utf-8"))
        }
    }

    /** A PC_BANK operation's refusal: the answer's ResultInfo carries [code] and [text]. */
    class Refusal(val code: Long, val text: String, val messageCode: String = "$code") : Exception(text)

    private class Route(val method: String, val path: Regex, val handler: (Call) -> Reply)

    private val routes = java.util.concurrent.CopyOnWriteArrayList<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** What the app asked, in order ("GET /path?query"), for a look at what reached the stand-in. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** The server's clock, whose time each answer reports (x-servertime) and the app's day and cut-offs follow. */
    var clock: () -> Date = ::Date

    init {
        register()
        server.createContext("/") { exchange -> serve(exchange) }
    }

    // Each area registers its routes here.
    private fun register() =
        listOf<(BankServer) -> Unit>(::sessionRoutes, ::accountsRoutes, ::paymentsRoutes, ::savingsRoutes, ::contactRoutes, ::expensesRoutes, ::cardsRoutes, ::cardServicesRoutes, ::toolsRoutes).forEach { it(this) }

    /** Starts again from the seed at the same address: a new state, the routes over it, no requests yet. */
    fun reset(): BankServer = apply {
        bank = Bank()
        routes.clear()
        requests.clear()
        register()
    }

    /** The address the app's setting points at: http://127.0.0.1:<port>. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Answers [method] requests whose path (with its query, if the pattern has a '?') matches [path]. */
    fun on(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, Regex(path), handler)
    }

    /**
     * Answers the PC_BANK operation [operation] (`POST <serviceUrl>PC_Bank<operation>.asmx/Execute`, whatever
     * prefix the environment's service URL has): [handler] gets the call and the `request` object and gives
     * the answer's `d` object, to which a ResultInfo with ResultCode 0 is added unless it holds one; a
     * [Refusal] answers with its code instead. The SEBStatus headers go with every answer.
     */
    fun pcBank(operation: String, handler: (Call, JSONObject) -> JSONObject) =
        on("POST", ".*/PC_Bank$operation\\.asmx/Execute") { call ->
            val d = try {
                handler(call, call.json().optJSONObject("request") ?: JSONObject())
            } catch (e: Refusal) {
                JSONObject().put("ResultInfo", resultInfo(e.code, e.text, e.messageCode))
            }
            if (!d.has("ResultInfo")) d.put("ResultInfo", resultInfo(0, null))
            Reply.json(JSONObject().put("d", d),
                headers = mapOf("SEBStatus" to "200", "SEBStatusMessage" to "OK", "Requestid" to "${requests.size}"))
        }

    /** The customer the call is made for: by its access token, else by its signed-in session cookie. */
    fun customer(call: Call): Bank.Customer? = bank.sessions.customer(call)

    /** Whose data the call asks for: the company of the active role, else the customer's own number. */
    fun owner(call: Call): String? = customer(call)?.let { bank.sessions.client(call)?.company?.id ?: it.customerNo }

    fun start(): BankServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val call = Call(exchange.requestMethod, uri.rawPath, parameters(uri.rawQuery), exchange.requestHeaders,
            exchange.requestBody.readBytes())
        requests += "${call.method} ${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}"
        val reply = try {
            routes.firstNotNullOfOrNull { route ->
                val target = if ('?' in route.path.pattern) "${uri.rawPath}?${uri.rawQuery ?: ""}" else uri.rawPath
                route.path.matchEntire(target)?.takeIf { route.method == call.method }?.let { call.match = it; route.handler(call) }
            } ?: Reply(404, "no route")
        } catch (e: Exception) {
            Reply(500, e.toString())
        }
        val bytes = reply.bytes
        synchronized(SERVER_TIME) { exchange.responseHeaders.add("x-servertime", SERVER_TIME.format(clock())) }
        (call.replyHeaders + reply.headers).forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    companion object {
        private val SERVER_TIME = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

        fun resultInfo(code: Long, text: String?, messageCode: String = "$code"): JSONObject = JSONObject().put("ResultCode", code).put("Messages",
            org.json.JSONArray().apply { if (text != null) put(JSONObject().put("Code", messageCode).put("Text", text)) })

        fun parameters(text: String?): Map<String, String> =
            text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}
