// 订单列表：按状态、筛选、关键词分页列出用户的订单；申诉超时罚款的列表与补缴（从余额扣）。
package stub.server

import com.google.gson.JsonObject
import java.time.LocalDateTime

object OrderListRoutes {

    fun install(s: ApiServer) {
        s.on("/Appv2/User/rentOrder") { c ->
            val kw = c["keyword"]
            val monthAgo = LocalDateTime.now().minusDays(30)
            c.user.list("orders").map { it.asJsonObject }
                .filter { c["status"] == null || it.str("zt") == c["status"] }
                .filter { c["hide_cancel"] != "1" || it.str("zt") != "3" }
                .filter { c["recent_month"] != "1" || time(it) > monthAgo }
                .map { vo(s, it) }
                .filter { kw == null || it["id"] == kw || it["pn"].toString().contains(kw) }
                .sortedByDescending { it["ctime"].toString() }
                .page(c, c["size"]?.toInt() ?: 20)
        }
        s.on("/Rent/appealTimeoutFine") { c ->
            val fines = c.user.list("fines").map { it.asJsonObject }.filter { it.int("paid") == 0 }
            mapOf("total" to fines.size, "list" to fines.map { mapOf("id" to it.str("id"), "pn" to it.str("pn"), "money" to it.str("money")) })
        }
        s.on("/Rent/payFine") { c ->
            val u = c.user
            val fine = u.list("fines").map { it.asJsonObject }.firstOrNull { it.str("id") == c.need("order_id") && it.int("paid") == 0 }
                ?: throw ApiError("该罚款不存在或已补缴")
            val money = u.str("money")!!.toBigDecimal()
            val due = fine.str("money")!!.toBigDecimal()
            if (money < due) throw ApiError("余额不足，请先充值")
            u.addProperty("money", (money - due).toPlainString())
            fine.addProperty("paid", 1)
            null
        }
    }

    private fun time(o: JsonObject) = runCatching { LocalDateTime.parse(o.str("ctime"), fmt) }.getOrElse { LocalDateTime.now() }

    /** OrderVO 的字段：账号标题、游戏、区服、租期、金额与起止时间。 */
    private fun vo(s: ApiServer, o: JsonObject): Map<String, Any?> {
        val a = s.account(o.str("hid"))
        val hours = o.int("hours")
        return mapOf(
            "id" to o.str("id"), "actId" to a.str("id"), "gid" to a.str("gid"), "gameid" to a.str("gid"), "pn" to a.str("pn"),
            "imgurl" to a.str("imgurl"), "gameName" to s.game(a.str("gid"))?.str("title"), "zoneName" to a.str("game_zone_name"),
            "gameServerName" to a.str("game_server_name"), "rentHours" to hours, "orderStatus" to o.int("zt"),
            "pm" to (o.str("pm")?.toDouble() ?: (hours * a.str("pmoney")!!.toDouble())), "ctime" to o.str("ctime"),
            "stimer" to (o.str("stimer") ?: o.str("ctime")), "etimer" to (o.str("etimer") ?: time(o).plusHours(hours.toLong()).format(fmt)),
        )
    }
}
