/*
 * Starts a JDK HttpServer on a free loopback port that records each query string and answers with
 * a fixed JSON item. The test then calls it through a Retrofit service from
 * OkhttpUtils.getUrlService. It checks the decoded Item, the query that was sent, the log lines
 * written under the given tag, and that MySSLSocketClient returns a socket factory. start and stop
 * bracket each test, so each test gets its own server and port.
 */
package com.dalreto.base.okhttp

import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.http.GET
import retrofit2.http.Query

/** A Retrofit service from OkhttpUtils (TLS from MySSLSocketClient) against a loopback server. */
@RunWith(RobolectricTestRunner::class)
class OkhttpUtilsTest {
    data class Item(val name: String, val count: Int)

    interface Api {
        @GET("item")
        fun item(@Query("id") id: String): Observable<Item>
    }

    private lateinit var server: HttpServer
    private var query: String? = null

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which the test reads back from
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/item") { ex ->
            query = ex.requestURI.query
            val body = """{"name":"n","count":2}""".toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The exact body length is declared before the body is written.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun serviceCallsTheServerAndLogsUnderTheTag() {
        val base = "http://127.0.0.1:${server.address.port}/"
        // blockingFirst waits on the test thread for the Observable's first item.
        val item = OkhttpUtils.getInstance().getUrlService(Api::class.java, base, "net-test").item("7").blockingFirst()
        assertEquals(Item("n", 2), item)
        assertEquals("id=7", query)
        val logs = ShadowLog.getLogsForTag("net-test").map { it.msg }
        // Passing the captured lines as the assertion message shows them if the request line is
        // missing.
        assertTrue(logs.toString(), logs.any { it.startsWith("--> GET ${base}item?id=7") })
        // The response body must also appear in the logs, not just the request line.
        assertTrue(logs.any { it.contains("\"count\":2") })
        assertNotNull(MySSLSocketClient.getSSLSocketFactory())
    }
}
