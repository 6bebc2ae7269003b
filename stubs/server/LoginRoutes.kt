package stub.server

/** 登录：第三方授权登录（验证码、账号密码登录在 Routes.kt 的登录区） */
object LoginRoutes {
    fun install(s: ApiServer) {
        // 授权码（微信 code、QQ access_token 或网页登录的 auth_token）对应用户的 openid
        val third = { c: Call, key: String ->
            val openid = c[key] ?: c["auth_token"] ?: throw ApiError("授权失败，请重试")
            s.login(s.users().firstOrNull { it.str("openid") == openid } ?: throw ApiError("授权已失效，请重新授权"))
        }
        s.on("/Login/wxLoginV2") { c -> third(c, "code") }
        s.on("/Login/qqLoginNew") { c -> third(c, "access_token") }
    }
}
