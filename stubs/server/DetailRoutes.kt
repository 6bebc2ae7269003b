// The stand-in's account-detail endpoints: the detail, its description data, collecting, and the visit it leaves in the history.
package stub.server

import com.google.gson.JsonObject

object DetailRoutes {
    fun install(s: ApiServer) {
        s.on("/Appv2/Search/actRentDetailNew") { c ->
            val a = s.account(c.need("id"))
            // 登录用户打开详情即记一次浏览（今天，day 1），同一账号只留最新一条
            val u = c["token"]?.let { s.tokens[it] }
            u?.list("history")?.let { h ->
                h.removeAll { it.str("hid") == a.str("id") }
                h.add(JsonObject().apply { addProperty("hid", a.str("id")); addProperty("day", 1) })
            }
            mapOf(
                "id" to a.str("id"), "gid" to a.str("gid"), "pn" to a.str("pn"), "pmoney" to a.str("pmoney"),
                "szq" to a.int("szq"), "hzq" to a.int("hzq"), "bzmoney" to a.str("bzmoney"), "shfs" to a.str("shfs"),
                "gameServerName" to a.str("game_server_name"),
                "yx" to if (a.str("game_server_name").orEmpty().startsWith("苹果")) "ios" else "android",
                "imgurl2" to a.getAsJsonArray("images")?.firstOrNull()?.asString,
                "haoRentGiveList" to a.getAsJsonArray("rent_give").map {
                    mapOf("rent" to it.int("rent"), "give" to it.int("give"), "remark" to "租${it.int("rent")}送${it.int("give")}")
                },
                "is_collect" to if (u?.list("collections")?.any { it.asString == a.str("id") } == true) 1 else 0,
            )
        }
        s.on("/appv2/search/actRentDetailDataNew") { c ->
            val a = s.account(c.need("id"))
            mapOf(
                "accountInfoList" to a.getAsJsonArray("desc").map { mapOf("name" to it.str("name"), "value" to it.str("num")) },
                "accountDesc" to a.str("description"),
                "equipmentInfoList" to a.get("equip"), "dnfRoleList" to a.get("roles"), "wzryHeroRanks" to a.get("hero_ranks"),
            )
        }
        s.on("/Appv2/Account/addCollect") { c ->
            val id = s.account(c.need("id")).str("id")
            val list = c.user.list("collections")
            if (list.none { it.asString == id }) list.add(id)
            "收藏成功"
        }
        // id 可以是逗号分隔的多个账号
        s.on("/account/delCollect") { c ->
            val ids = c.need("id").split(',')
            c.user.list("collections").removeAll { it.asString in ids }
            ""
        }
    }
}
