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

class BankServer(val bank: Bank = Bank()) {

    /** One request: [match] holds the groups of the route's path pattern. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val body: String) {
        lateinit var match: MatchResult
        fun json(): JSONObject = JSONObject(body.ifEmpty { "{}" })
        fun form(): Map<String, String> = parameters(body)
        fun header(name: String): String? = headers.getFirst(name)
        val bearer: String? get() = header("Authorization")?.removePrefix("Bearer ")
    }

    class Reply(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap()) {
        companion object {
            fun json(body: Any, status: Int = 200, headers: Map<String, String> = emptyMap()) =
                Reply(status, body.toString(), headers + ("Content-Type" to "application/json; charset=utf-8"))
        }
    }

    private class Route(val method: String, val path: Regex, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** What the app asked, in order ("GET /path?query"), for a look at what reached the stand-in. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        // Each area registers its routes here.
        listOf<(BankServer) -> Unit>(::accountsRoutes).forEach { it(this) }
        server.createContext("/") { exchange -> serve(exchange) }
    }

    /** The address the app's setting points at: http://127.0.0.1:<port>. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Answers [method] requests whose path (with its query, if the pattern has a '?') matches [path]. */
    fun on(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, Regex(path), handler)
    }

    fun start(): BankServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val call = Call(exchange.requestMethod, uri.rawPath, parameters(uri.rawQuery), exchange.requestHeaders,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        requests += "${call.method} ${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}"
        val reply = try {
            routes.firstNotNullOfOrNull { route ->
                val target = if ('?' in route.path.pattern) "${uri.rawPath}?${uri.rawQuery ?: ""}" else uri.rawPath
                route.path.matchEntire(target)?.takeIf { route.method == call.method }?.let { call.match = it; route.handler(call) }
            } ?: Reply(404, "no route")
        } catch (e: Exception) {
            Reply(500, e.toString())
        }
        val bytes = reply.body.toByteArray()
        synchronized(SERVER_TIME) { exchange.responseHeaders.add("x-servertime", SERVER_TIME.format(Date())) }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    companion object {
        private val SERVER_TIME = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

        fun parameters(text: String?): Map<String, String> =
            text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}
