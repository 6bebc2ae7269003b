// 收藏与足迹：收藏列表（出租状态筛选、关键词）、足迹按天分段，都分页；账号图片。取消收藏在 DetailRoutes。
package stub.server

object FavoriteRoutes {
    private val days = listOf("今天", "昨天", "近7天", "更早")


    fun install(s: ApiServer) {
        // status 0 全部、1 可租、4 出租中；新收藏的在前
        s.on("/Appv2/User/getCollectList") { c ->
            val st = c["status"]?.toInt() ?: 0
            val list = c.user.list("collections").reversed().mapNotNull { id -> s.accounts().firstOrNull { it.str("id") == id.asString } }
                .filter { st == 0 || it.int("zt") == if (st == 1) 0 else 1 }
                .filter { a -> c["keyword"]?.let { a.str("pn")!!.contains(it) } ?: true }
            list.page(c, Routes.PAGE).map { s.listItem(it) }
        }
        // day_type 1 今天、2 昨天、3 近7天、4 更早：浏览记录的 day 即其所在分段，新浏览的在前
        s.on("/Appv2/user/visitList") { c ->
            val day = c.need("day_type").toInt()
            val rows = c.user.list("history").reversed().filter { it.int("day") == day }
            mapOf("list" to rows.page(c, Routes.PAGE).map { s.listItem(s.account(it.str("hid"))) + ("visit_day" to days[day - 1]) }, "total" to rows.size)
        }
        s.on("/Search/getHaoImgList") { c -> mapOf("list" to s.account(c.need("id")).getAsJsonArray("images")) }
    }
}
