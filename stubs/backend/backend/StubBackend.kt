// Stand-in, not part of the app: a small local HTTP server (loopback only) for the services the app
// calls - the publisher's outbound feeds and web pages, podcast search, the Xpresso SSO login with its
// token endpoint and products, and Piano's conversions. It serves made-up data that it holds itself
// and keeps its state (tokens, accounts, conversions) in memory for as long as it runs.
// Tests start it in-process with StubBackend.start(); main() runs it as its own process.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement

object StubBackend {
    private var server: HttpServer? = null
    private var accounts: Accounts? = null

    /** Base URL of the running server, e.g. "http://127.0.0.1:41234/". */
    var baseUrl: String = ""
        private set

    /** Starts the server on the loopback address (port 0: a free port) with fresh data; returns the base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        val routes = Routes(Content(), Accounts().also { accounts = it })
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                routes.handle(Request(exchange))
            } catch (e: Exception) {
                e.printStackTrace()
                runCatching { exchange.sendResponseHeaders(500, -1) }
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    /** Test use only: makes the store purchase with this token count as paid for conversions created after it. */
    fun acceptReceipt(purchaseToken: String) = accounts!!.acceptReceipt(purchaseToken)

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        baseUrl = ""
    }
}

/** Runs the server as its own process: optional argument the port (default 8080). */
fun main(args: Array<String>) {
    val url = StubBackend.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stub backend listening on $url")
    Thread.currentThread().join()
}

/** One exchange, with its query and form fields decoded and links built on the host it was called by. */
class Request(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val form: Map<String, String> =
        if (method == "POST") parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
    val base: String = "http://${exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1"}/"

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun send(status: Int, type: String, body: ByteArray, headers: Map<String, String> = emptyMap()) {
        exchange.responseHeaders.add("Content-Type", type)
        headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    fun json(body: JsonElement, status: Int = 200) =
        send(status, "application/json; charset=utf-8", body.toString().toByteArray())

    fun html(title: String, body: String, status: Int = 200) = send(
        status, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>".toByteArray()
    )

    fun text(status: Int, message: String) = send(status, "text/plain; charset=utf-8", message.toByteArray())

    fun redirect(location: String) = send(302, "text/plain", ByteArray(0), mapOf("Location" to location))

    private fun parseForm(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }
}
