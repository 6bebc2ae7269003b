// The stand-in backend's endpoints: each one does its work on the seed data held by ApiServer.
package stub.server

import com.google.gson.JsonObject

object Routes {
    private val phoneRule = Regex("^1\\d{10}$")

    fun install(s: ApiServer) {
        // region 登录
        s.on("/Login/sendSMSCode") { c ->
            val phone = c.need("phone")
            if (!phoneRule.matches(phone)) throw ApiError("请输入正确的手机号")
            s.issueCode(phone)
            ""
        }
        s.on("/Login/loginReg") { c ->
            val phone = c.need("phone")
            if (s.smsCodes[phone] == null || s.smsCodes[phone] != c["code"]) throw ApiError("验证码错误或已过期")
            s.smsCodes.remove(phone)
            s.login(s.users().firstOrNull { it.str("phone") == phone } ?: newUser(s, phone))
        }
        s.on("/Appv2/Login/loginNew") { c ->
            // 一键登录（login_code 2）：运营商 token 换本机号码，替身按用户的 jv_token 找
            if (c["login_code"] == "2") return@on s.login(s.users().firstOrNull { it.str("jv_token") == c.need("access_token") } ?: throw ApiError("一键登录失败，请使用其他方式登录"))
            val user = s.users().firstOrNull { it.str("phone") == c.need("phone") }
            if (user == null || user.str("password") != (c["password"] ?: c["pwd"])) throw ApiError("账号或密码错误")
            s.login(user)
        }
        // endregion

        // region 用户
        s.on("/Appv2/User/index") { c ->
            val u = c.user
            mapOf(
                "alias" to u.str("alias"), "money" to u.str("money"), "photo_img" to "",
                "rp_num" to u.list("redpackets").count { UserRoutes.status(it.asJsonObject) == 0 }, "bind_phone_tips" to u.int("bind_phone_tips"), "alipay_account" to u.str("alipay_account"),
            )
        }
        // endregion

        // region 首页
        s.on("/appv3/lite/getGamesHot") { s.data.getAsJsonArray("games") }
        s.on("/appv3/lite/search") { c ->
            // 搜索页只带 keyword：按标题、游戏名或标签找；首页按 game_id 列；推荐（is_premium）列可租的
            val kw = c["keyword"]
            val list = s.accounts().filter { a ->
                if (kw == null) if (c["is_premium"] == "1") a.int("zt") == 0 else a.str("gid") == c.need("game_id")
                else a.str("pn")!!.contains(kw) || s.game(a.str("gid"))?.str("title") == kw || a.getAsJsonArray("tags").any { it.asString == kw }
            }
                .filter { c["zt"] == null || it.int("zt") == c["zt"]!!.toInt() }
                .filter { a -> c["filter_key"]?.let { k -> a.getAsJsonArray("tags").any { it.asString == k } } ?: true }
            mapOf("list" to list.page(c, PAGE).map { s.listItem(it) })
        }
        // endregion
    }

    const val PAGE = 10

    private fun newUser(s: ApiServer, phone: String) = JsonObject().apply {
        addProperty("phone", phone)
        addProperty("alias", "用户" + phone.takeLast(4))
        addProperty("money", "0.00")
        s.data.getAsJsonArray("users").add(this)
    }
}
