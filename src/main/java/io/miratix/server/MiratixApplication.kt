package io.miratix.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.slf4j.LoggerFactory

/**
 * Reading Server here runs its init, which creates the database directory.
 */
var server = getServer()

val logger = LoggerFactory.getLogger("server")

/**
 * Main entry point for the server. GET on kbsPath lists the KB names; POST creates the KB named
 * in the body and lists the names again. A name that is refused answers 400 with the reason.
 */
fun main(args: Array<String>) {
    val port = System.getProperty(PORT_KEY, DEFAULT_PORT).toInt()
    val http = HttpServer.create(InetSocketAddress(port), 0)
    http.createContext(kbsPath) { exchange ->
        val (status, body) = try {
            if (exchange.requestMethod == "POST") {
                server.create(exchange.requestBody.reader().readText().trim())
            }
            200 to Gson().toJson(server.kbs())
        } catch (e: IllegalArgumentException) {
            400 to e.message.orEmpty()
        }
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    http.start()
    logger.info("serving $kbsPath on port $port")
}

private val kbsPath = "/kbs"
