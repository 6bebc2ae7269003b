// 首页与主页的接口：开关、弹窗、广告、热词、筛选项、更新，都从种子数据作答，种子里没有的答空。
package stub.server

import com.google.gson.JsonObject
import java.time.LocalDate

object HomeRoutes {
    fun install(s: ApiServer) {
        // 开关：种子的 switches 里有就答其值，没有就不开
        s.on("/Main/getSwitch") { c -> s.data.getAsJsonObject("switches")?.str(c.need("switch")) }
        // 首页弹窗：登录用户名下配了才有
        s.on("/FreePlay/newUserFreePlay") { c -> c.user.get("free_play") }
        s.on("/AppPop/actPop") { c -> c.user.get("act_pop") }
        s.on("/OrderRebate/getPopInfo") { c -> c.user.get("order_rebate") }
        s.on("/Appv3/Lite/getAds") { s.data.get("ads") ?: emptyMap<String, Any>() }
        // 更新：客户端版本号低于最新版时才答
        s.on("/Index/checkUpdate") { c ->
            s.data.getAsJsonObject("app_version")?.takeIf { it.int("version_code") > (c["versioncode"]?.toIntOrNull() ?: 0) }
        }
        // 热词：热门游戏的名字
        s.on("/GameNew/getSearchFilter") { s.data.getAsJsonArray("games").map { mapOf("name" to it.str("title")) } }
        // 筛选项：该游戏账号上出现过的标签
        s.on("/Appv3/Game/newfilter") { c ->
            val tags = s.accounts().filter { it.str("gid") == c.need("game_id") }
                .flatMap { a -> a.getAsJsonArray("tags").map { it.asString } }.distinct()
            mapOf("list" to tags.map { mapOf("item_key" to it, "item_name" to it) })
        }
        // 新人限时红包：用户名下未领的 newcomer_hb；领取后记入红包，有效期 count_down 秒
        s.on("/newcomerPrivilegeHb/popupWindow") { c -> c.user.get("newcomer_hb")?.let { mapOf("list" to it) } }
        s.on("/NewcomerPrivilegeHb/receiveHb") { c ->
            val hb = c.user.remove("newcomer_hb")?.asJsonArray ?: throw ApiError("红包已领取")
            hb.map { it.asJsonObject }.forEachIndexed { i, h ->
                c.user.list("redpackets").add(JsonObject().apply {
                    addProperty("id", "nh" + c.user.str("phone") + i)
                    addProperty("balance", h.str("money"))
                    addProperty("rent_fee", h.str("use_threshold") ?: "0.00")
                    addProperty("outtime", LocalDate.now().plusDays(h.get("count_down").asLong / 86400).toString())
                })
            }
            mapOf("money" to hb.sumOf { it.str("money")!!.toBigDecimal() })
        }
    }
}
