// 首页与主页的接口：开关、弹窗、广告、热词、筛选项、更新，都从种子数据作答，种子里没有的答空。
package stub.server

object HomeRoutes {
    fun install(s: ApiServer) {
        // 开关：种子的 switches 里有就答其值，没有就不开
        s.on("/Main/getSwitch") { c -> s.data.getAsJsonObject("switches")?.str(c.need("switch")) }
        // 首页弹窗：种子里配了才有
        s.on("/FreePlay/newUserFreePlay") { s.data.get("free_play") }
        s.on("/AppPop/actPop") { s.data.get("act_pop") }
        s.on("/OrderRebate/getPopInfo") { s.data.get("order_rebate") }
        s.on("/Appv3/Lite/getAds") { s.data.get("ads") ?: emptyMap<String, Any>() }
        s.on("/Index/checkUpdate") { s.data.get("app_version") }
        // 热词：热门游戏的名字
        s.on("/GameNew/getSearchFilter") { s.data.getAsJsonArray("games").map { mapOf("name" to it.str("title")) } }
        // 筛选项：该游戏账号上出现过的标签
        s.on("/Appv3/Game/newfilter") { c ->
            val tags = s.accounts().filter { it.str("gid") == c.need("game_id") }
                .flatMap { a -> a.getAsJsonArray("tags").map { it.asString } }.distinct()
            mapOf("list" to tags.map { mapOf("item_key" to it, "item_name" to it) })
        }
        // 新人限时红包：用户名下未领的 newcomer_hb
        s.on("/newcomerPrivilegeHb/popupWindow") { c -> c.user.get("newcomer_hb") }
    }
}
