// 订单详情：详情（预约单开始前倒数、到期即完成）、号主协助通道（有撤单提示的订单连上即发）、健康时间提示、续租前踢号提示、快速上号的游戏包与引导、加速器线路与日志、投诉与投诉记录、退款进度。
package stub.server

import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDateTime

object OrderDetailRoutes {
    private fun now() = LocalDateTime.now().format(fmt)

    private fun mine(c: Call, key: String) =
        c.user.list("orders").map { it.asJsonObject }.firstOrNull { it.str("id") == c.need(key) } ?: throw ApiError("订单不存在")

    private fun orderOfAnyUser(s: ApiServer, id: String) =
        s.users().flatMap { it.list("orders").map { o -> o.asJsonObject } }.firstOrNull { it.str("id") == id } ?: throw ApiError("订单不存在")

    /** 预约单从 stimer 开始，其余从下单时间开始 */
    private fun start(o: JsonObject) = LocalDateTime.parse(o.str("stimer") ?: o.str("ctime"), fmt)

    private fun end(o: JsonObject) = o.str("etimer")?.let { LocalDateTime.parse(it, fmt) } ?: start(o).plusHours(o.int("hours").toLong())

    private fun pm(o: JsonObject, a: JsonObject) = o.str("pm")?.toDouble() ?: (o.int("hours") * (o.str("pmoney") ?: a.str("pmoney"))!!.toDouble())

    /** OrderVO 的字段；进行中的订单到期即转为已完成。 */
    private fun vo(s: ApiServer, o: JsonObject): Map<String, Any?> {
        val a = s.account(o.str("hid"))
        val left = Duration.between(LocalDateTime.now(), end(o)).seconds
        val toStart = Duration.between(LocalDateTime.now(), start(o)).seconds
        if (o.str("zt") == "0" && left <= 0) o.addProperty("zt", "2")
        val zt = o.int("zt")
        val rp = o.str("hongbaoUseMoney")?.toDouble() ?: 0.0
        val bz = o.str("bzmoney")?.toDouble() ?: 0.0
        return mapOf(
            "id" to o.str("id"), "actId" to a.str("id"), "gid" to a.str("gid"), "gameid" to a.str("gid"), "pn" to a.str("pn"),
            "imgurl" to a.str("imgurl"), "gameName" to s.game(a.str("gid"))?.str("title"), "zoneName" to a.str("game_zone_name"),
            "gameServerName" to a.str("game_server_name"), "yx" to if (a.str("game_server_name").orEmpty().startsWith("苹果")) "ios" else "android",
            "shfs" to o.int("shfs"), "unlockCode" to o.str("unlock_code"), "zh" to o.str("zh"), "mm" to o.str("mm"), "jsm" to o.str("jsm"),
            "orderStatus" to zt, "orderStart" to if (toStart > 0) 0 else 1, "remainTime" to if (zt != 0) 0 else if (toStart > 0) toStart else left,
            "isAccount" to o.int("is_account"), "verify" to o.int("verify"), "isGuard" to o.int("is_guard"), "autoLogin" to o.int("auto_login"),
            "helperInfo" to o.get("helper_info"),
            "pm" to pm(o, a), "hongbaoUseMoney" to o.str("hongbaoUseMoney")?.toDouble(), "bzmoney" to bz, "rentHours" to o.int("hours"),
            "return_money" to if (zt == 3) pm(o, a) - rp + bz else 0.0, "refundResult" to if (zt == 3) 1 else 0,
            "ctime" to o.str("ctime"), "stimer" to start(o).format(fmt), "etimer" to end(o).format(fmt),
            "tsList" to o.list("complaints"), "refundShow" to if (zt == 1 || zt == 3) 1 else 0,
            "appealTimeOut" to o.list("complaints").lastOrNull()?.let { LocalDateTime.parse(it.str("ctime"), fmt).plusDays(3).format(fmt) },
        )
    }

    fun install(s: ApiServer) {
        s.on("/Appv2/User/orderDetail") { c -> vo(s, mine(c, "orderId")) }
        // 号主协助通道：订单有撤单提示（recall_msg）时连上即发
        s.onSocket { c, ws -> mine(c, "order_id").str("recall_msg")?.let { ws.send(it) } }
        s.on("/Rent/orderGiveTime") { c ->
            val tip = mine(c, "order_id").str("health_tips")
            mapOf("healthTimeGive" to if (tip == null) 0 else 1, "tips" to tip)
        }
        // 号主开了顶号（kick）的账号，续租前提示
        s.on("/Rent/orderKickBefore") { c ->
            val kick = s.account(orderOfAnyUser(s, c.need("order_id")).str("hid")).int("kick")
            mapOf("isOpenKick" to kick, "reletMsg" to if (kick == 1) "该账号号主开启了到期顶号，续租成功前到期会被挤下线，是否续租？" else null)
        }
        s.on("/Appv2/Index/autoLoginGamesNew") { c ->
            val bao = s.game(c.need("gameid"))?.str("bao_name") ?: throw ApiError("该游戏暂不支持快速上号")
            mapOf("game_package_info" to mapOf("bao_name" to bao))
        }
        s.on("/Help/getAllShsm") { c -> s.game(c.need("game_id"))?.get("guide") }
        s.on("/quick/openVpnOrder") { c ->
            val o = mine(c, "order_id")
            if (o.int("shfs") != 3 || o.str("zt") != "0") throw ApiError("该订单无法使用加速器")
            mapOf("acl_url" to "", "finalHost" to "node${o.str("id")!!.takeLast(2)}.vpn.example", "port" to 20000 + o.str("id")!!.toInt() % 10000,
                "pwd" to o.str("id")!!.reversed(), "alluse" to "0")
        }
        s.on("/quick/reportWxOrderLog") { c -> mine(c, "order_id").list("logs").add(c.need("log")); null }
        s.on("/Appv2/Rent/complainOrder") { c ->
            val o = mine(c, "order_id")
            if (o.str("zt") != "0") throw ApiError("当前订单不可投诉")
            o.list("complaints").add(JsonObject().apply { addProperty("content", c.need("content")); addProperty("ctime", now()) })
            o.addProperty("zt", "1")
            mapOf("order_id" to o.str("id"))
        }
        s.on("/Appv2/User/rentComplaintList") { c ->
            val o = mine(c, "order_id")
            o.list("complaints").map { mapOf("content" to it.str("content"), "ctime" to it.str("ctime"), "result" to if (o.str("zt") == "1") "客服处理中" else "已处理") }
        }
        s.on("/User/getRefundInfo") { c ->
            val o = orderOfAnyUser(s, c.need("orderid"))
            val first = o.list("complaints").firstOrNull()?.str("ctime") ?: o.str("cancel_time")
            val steps = mutableListOf(mapOf("title" to "提交申请", "time" to first))
            steps += if (o.str("zt") == "3") mapOf("title" to "退款已到账", "time" to o.str("cancel_time")) else mapOf("title" to "平台审核中", "time" to null)
            mapOf("list" to steps)
        }
    }
}
