// Stand-in for the app's backend (net/Api.kt): an in-memory server on 127.0.0.1, seeded from seed.json beside it;
// it also stands in for the download host (files/ beside it) and answers the helper WebSocket (OkHttp's MockWebServer).
package stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.random.Random
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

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
    private var socket: ((Call, WebSocket) -> Unit)? = null
    /** 下载站替身：下载地址的路径对应这里的文件 */
    private val files = File(seed.parentFile, "files")
    private var http: MockWebServer? = null

    fun on(path: String, handler: (Call) -> Any?) {
        routes[path.trim('/').lowercase()] = handler
    }

    /** WebSocket 连上时调用 [handler]，参数取自连接地址的查询串 */
    fun onSocket(handler: (Call, WebSocket) -> Unit) {
        socket = handler
    }

    fun start(port: Int): ApiServer = apply {
        http = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
            }
            start(InetAddress.getByName("127.0.0.1"), port)
        }
    }

    fun stop() = http?.shutdown()

    private fun handle(req: RecordedRequest): MockResponse {
        val url = req.requestUrl!!
        val query = parse(url.encodedQuery)
        if (req.getHeader("Upgrade").equals("websocket", true)) return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                try {
                    synchronized(this@ApiServer) { socket?.invoke(Call(query, this@ApiServer), webSocket) }
                } catch (e: ApiError) {
                    webSocket.close(1008, e.message)
                }
            }
        })
        // 既无接口也无文件的路径答 404
        val route = routes[url.encodedPath.trim('/').lowercase()]
            ?: return File(files, url.encodedPath.trim('/')).takeIf { it.isFile }?.let { MockResponse().setBody(Buffer().write(it.readBytes())) }
                ?: MockResponse().setResponseCode(404)
        val params = query + parse(req.body.readUtf8())
        val reply = JsonObject()
        try {
            val result = synchronized(this) { route(Call(params, this)) }
            reply.addProperty("status", 1)
            reply.addProperty("message", "ok")
            reply.add("data", gson.toJsonTree(result))
        } catch (e: ApiError) {
            reply.addProperty("status", 0)
            reply.addProperty("message", e.message)
            if (e.data != null) reply.add("data", gson.toJsonTree(e.data))
        }
        return MockResponse().addHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString())
    }

    /** 表单或查询串（a=1&b=2）拆成参数 */
    fun parse(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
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

    /** 发人脸核验单号并记在用户名下，核验时只认这些单号。 */
    fun issueFaceId(user: JsonObject, prefix: String): String = (prefix + System.nanoTime()).also { user.list("face_ids").add(it) }
    // endregion

    /** 账号列表条目（IndexGameListVO 的字段）。 */
    fun listItem(a: JsonObject): Map<String, Any?> = mapOf(
        "id" to a.str("id"), "pn" to a.str("pn"), "pmoney" to a.str("pmoney"), "szq" to a.str("szq"),
        "zt" to a.int("zt"), "maintenance_status" to a.int("maintenance_status"), "imgurl" to a.str("imgurl"),
        "yx" to game(a.str("gid"))?.str("title"), "game_zone_name" to a.str("game_zone_name"),
        "game_server_name" to a.str("game_server_name"), "picNum" to (a.getAsJsonArray("images")?.size() ?: 0),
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
