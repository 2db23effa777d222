/*
 * Starts the application on a free port and checks the kbs endpoint: a POST creates a KB, a GET
 * lists names as JSON, and the response to an empty name is checked.
 */
package io.miratix.server

import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MiratixApplicationTest {
    @Test
    fun servesKnowledgeBaseNames() {
        getServer().deleteAll()
        // Binding port 0 and then closing the socket gives a port that was free a moment ago.
        val port = ServerSocket(0).use { it.localPort }
        // main reads its port from this system property, so the property must be set before the
        // call.
        System.setProperty(PORT_KEY, port.toString())
        main(arrayOf())
        val client = HttpClient.newHttpClient()
        fun send(request: HttpRequest.Builder): HttpResponse<String> =
            client.send(request.uri(URI("http://localhost:$port/kbs")).build(), HttpResponse.BodyHandlers.ofString())

        assertEquals(200, send(HttpRequest.newBuilder().POST(HttpRequest.BodyPublishers.ofString("web"))).statusCode())
        assertEquals("[\"web\"]", send(HttpRequest.newBuilder().GET()).body())
        val refused = send(HttpRequest.newBuilder().POST(HttpRequest.BodyPublishers.ofString("")))
        assertEquals(400, refused.statusCode())
        assertEquals("KB '' already exists", refused.body())
    }
}
