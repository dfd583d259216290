/*
 * Stand-in for the remote novel API that com.dalreto.reader.data.api.ApiService calls (the five
 * endpoints under qa/mini/), served over plain HTTP on loopback from catalogue.json beside this
 * file. Answers are wrapped like BaseResponse: {code, message, data}, code "000000" on success.
 *
 * Usage: NovelApiServer().start() serves on a free port; baseUrl names it.
 */
package novelapi

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class NovelApiServer {

    private val gson = Gson()
    private val catalogue: JsonObject = javaClass.getResourceAsStream("catalogue.json")!!
        .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
    private val categories: JsonArray = catalogue.getAsJsonArray("categories")
    private val novels: List<JsonObject> = catalogue.getAsJsonArray("novels").map { it.asJsonObject }
    private val users = mutableMapOf<String, String>()
    private val nextUser = AtomicInteger(1)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/qa/mini/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
    }

    fun start(): NovelApiServer = apply { server.start() }

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val data: Any? = when (exchange.requestURI.path) {
            "/qa/mini/basic/user/login" -> login(exchange)
            "/qa/mini/novel/category/list" -> categories
            "/qa/mini/novel/page" -> novelPage(query["categoryId"])
            "/qa/mini/novel/chapter/page" -> chapterPage(query["novelId"], query["size"]?.toIntOrNull())
            "/qa/mini/novel/chapter/details" -> chapterDetails(query["chapterId"])
            else -> return send(exchange, 404, mapOf("code" to "404", "message" to "no such path"))
        }
        send(exchange, 200, if (data is Failure) mapOf("code" to data.code, "message" to data.message)
            else mapOf("code" to "000000", "message" to "success", "data" to data))
    }

    private class Failure(val code: String, val message: String)

    private fun login(exchange: HttpExchange): Any {
        val body = InputStreamReader(exchange.requestBody, Charsets.UTF_8).use { JsonParser.parseReader(it) }
        val request = if (body.isJsonObject) body.asJsonObject else JsonObject()
        val account = request.get("loginAccount")?.asString ?: return Failure("100400", "缺少登录账号")
        val userId = synchronized(users) { users.getOrPut(account) { "u${nextUser.getAndIncrement()}" } }
        return mapOf(
            "accessToken" to UUID.randomUUID().toString(),
            "expireAt" to System.currentTimeMillis() + 7 * 24 * 3600 * 1000L,
            "userId" to userId,
            "appId" to (request.get("appId")?.asString ?: "")
        )
    }

    private fun novelPage(categoryId: String?): Any {
        val category = categories.map { it.asJsonObject }.find { it.get("categoryId").asString == categoryId }
            ?: return Failure("100404", "分类不存在：$categoryId")
        val records = novels.filter { it.get("categoryId").asString == categoryId }.map { novel ->
            novel.deepCopy().apply {
                remove("chapters")
                add("categoryName", category.get("categoryName"))
                addProperty("wordNum", chapters(novel).sumOf { c ->
                    c.get("content").asString.replace(Regex("<[^>]+>|\\s"), "").length })
            }
        }
        return mapOf("records" to records, "total" to records.size)
    }

    private fun chapters(novel: JsonObject) =
        novel.getAsJsonArray("chapters").map { it.asJsonObject }.sortedBy { it.get("sortSeq").asInt }

    private fun chapterPage(novelId: String?, size: Int?): Any {
        val novel = novels.find { it.get("novelId").asString == novelId }
            ?: return Failure("100404", "小说不存在：$novelId")
        val all = chapters(novel)
        val records = all.take(size ?: all.size).map { c ->
            mapOf("chapterId" to c.get("chapterId").asString, "title" to c.get("title").asString,
                "sortSeq" to c.get("sortSeq").asInt, "readStatus" to "UNREAD", "isFree" to c.get("isFree").asBoolean)
        }
        return mapOf("records" to records, "total" to all.size, "size" to (size ?: all.size))
    }

    private fun chapterDetails(chapterId: String?): Any {
        for (novel in novels) {
            val all = chapters(novel)
            val i = all.indexOfFirst { it.get("chapterId").asString == chapterId }
            if (i < 0) continue
            val c = all[i]
            return mapOf("novelId" to novel.get("novelId").asString, "chapterId" to chapterId,
                "title" to c.get("title").asString, "content" to c.get("content").asString,
                "nextChapterId" to all.getOrNull(i + 1)?.get("chapterId")?.asString, "hasSub" to false,
                "sortSeq" to c.get("sortSeq").asInt, "isFree" to c.get("isFree").asBoolean)
        }
        return Failure("100404", "章节不存在：$chapterId")
    }

    private fun send(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
