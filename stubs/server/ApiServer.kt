// Stand-in for the app's backend (net/Api.kt): an in-memory server on 127.0.0.1, seeded from seed.json beside it.
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random

/** 业务错误：按统一信封返回 status 0 与 message，有 data 时一并带上。 */
class ApiError(message: String, val data: Any? = null) : Exception(message)

/** 请求参数与当前用户。 */
class Call(val params: Map<String, String>, private val server: ApiServer) {
    operator fun get(key: String): String? = params[key]?.takeIf { it.isNotEmpty() }
    fun need(key: String): String = get(key) ?: throw ApiError("缺少参数$key")
    /** 带 token 的接口：token 不对就是未登录。 */
    val user: JsonObject get() = server.tokens[params["token"].orEmpty()] ?: throw ApiError("登录已失效，请重新登录")
}

class ApiServer(seed: File = File("stubs/server/seed.json")) {
    val data: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
    val tokens = HashMap<String, JsonObject>()
    /** 已发出的短信验证码：手机号 -> 验证码，登录成功即作废。 */
    val smsCodes = HashMap<String, String>()
    private val routes = HashMap<String, (Call) -> Any?>()
    private var http: HttpServer? = null

    fun on(path: String, handler: (Call) -> Any?) {
        routes[path.trim('/').lowercase()] = handler
    }

    fun start(port: Int): ApiServer = apply {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
    }

    fun stop() = http?.stop(0)

    private fun handle(ex: HttpExchange) {
        val params = parse(ex.requestURI.rawQuery) + parse(ex.requestBody.readBytes().decodeToString())
        val route = routes[ex.requestURI.path.trim('/').lowercase()]
        val reply = JsonObject()
        try {
            if (route == null) throw ApiError("接口不存在: ${ex.requestURI.path}")
            val result = synchronized(this) { route(Call(params, this)) }
            reply.addProperty("status", 1)
            reply.addProperty("message", "ok")
            reply.add("data", gson.toJsonTree(result))
        } catch (e: ApiError) {
            reply.addProperty("status", 0)
            reply.addProperty("message", e.message)
            if (e.data != null) reply.add("data", gson.toJsonTree(e.data))
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }

    // region 数据
    fun users(): List<JsonObject> = data.getAsJsonArray("users").map { it.asJsonObject }
    fun accounts(): List<JsonObject> = data.getAsJsonArray("accounts").map { it.asJsonObject }
    fun account(id: String?): JsonObject = accounts().firstOrNull { it.str("id") == id } ?: throw ApiError("账号不存在")
    fun game(id: String?): JsonObject? = data.getAsJsonArray("games").map { it.asJsonObject }.firstOrNull { it.str("id") == id }

    fun login(user: JsonObject): Map<String, Any> {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return mapOf("token" to token, "bind_phone" to 0)
    }

    /** 发验证码：6 位随机数，打印出来代替短信。 */
    fun issueCode(phone: String): String = "%06d".format(Random.nextInt(1_000_000)).also {
        smsCodes[phone] = it
        println("[短信] $phone 验证码 $it")
    }
    // endregion

    /** 账号列表条目（IndexGameListVO 的字段）。 */
    fun listItem(a: JsonObject): Map<String, Any?> = mapOf(
        "id" to a.str("id"), "pn" to a.str("pn"), "pmoney" to a.str("pmoney"), "szq" to a.str("szq"),
        "zt" to a.int("zt"), "maintenance_status" to a.int("maintenance_status"), "imgurl" to a.str("imgurl"),
        "yx" to game(a.str("gid"))?.str("title"), "game_zone_name" to a.str("game_zone_name"),
        "game_server_name" to a.str("game_server_name"), "picNum" to a.getAsJsonArray("images").size(),
        "multiDimensionsLabelVO" to mapOf("act_tag" to a.getAsJsonArray("tags").map { mapOf("name" to it.asString) }),
        "rent_give_remark" to a.getAsJsonArray("rent_give").joinToString(" ") { "租${it.int("rent")}送${it.int("give")}" },
    )

    companion object {
        val gson = Gson()

        /** 端口取自 bz.api.base（例如 http://127.0.0.1:18080），与 App 指向的地址一致。 */
        fun port(): Int = URI(System.getProperty("bz.api.base", "http://127.0.0.1:18080")).port

        /** 起一个带全部接口的服务。 */
        fun create(seed: File = File("stubs/server/seed.json")): ApiServer = ApiServer(seed).also {
            Routes.install(it)
            LoginRoutes.install(it)
            HomeRoutes.install(it)
            DetailRoutes.install(it)
            UserRoutes.install(it)
            OrderRoutes.install(it)
            OrderListRoutes.install(it)
            OrderDetailRoutes.install(it)
            FavoriteRoutes.install(it)
        }
    }
}

fun JsonElement.str(key: String): String? = asJsonObject.get(key)?.takeIf { !it.isJsonNull }?.asString
fun JsonElement.int(key: String): Int = asJsonObject.get(key)?.takeIf { !it.isJsonNull }?.asInt ?: 0
fun JsonObject.list(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

/** 第 page 页（从 1 起），每页 size 条。 */
fun <T> List<T>.page(c: Call, size: Int): List<T> = drop(((c["page"]?.toInt() ?: 1) - 1) * size).take(size)

/** 接口里的时间格式。 */
val fmt: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
