package stub.server

import com.google.gson.JsonObject
import java.time.LocalDateTime

/** 登录：第三方授权登录、第三方登录后的绑定手机与人脸核验、账号申诉（验证码、账号密码与一键登录在 Routes.kt 的登录区） */
object LoginRoutes {
    fun install(s: ApiServer) {
        // 授权码（微信 code、QQ access_token 或网页登录的 auth_token）对应用户的 openid；用户的 bind_phone 为 1 时须先绑手机
        val third = { c: Call, key: String ->
            val openid = c[key] ?: c["auth_token"] ?: throw ApiError("授权失败，请重试")
            val u = s.users().firstOrNull { it.str("openid") == openid } ?: throw ApiError("授权已失效，请重新授权")
            s.login(u) + ("bind_phone" to u.int("bind_phone"))
        }
        s.on("/Login/wxLoginV2") { c -> third(c, "code") }
        s.on("/Login/qqLoginNew") { c -> third(c, "access_token") }
        s.on("/Appv2/User/getBindPhoneSmsCode") { c ->
            c.user
            val phone = c.need("value")
            if (s.users().any { it.str("phone") == phone }) throw ApiError("该手机号已绑定其他账号")
            s.issueCode(phone)
            ""
        }
        s.on("/Appv2/User/setBindPhone") { c ->
            val u = c.user
            val phone = c.need("phone")
            if (s.smsCodes[phone] == null || s.smsCodes[phone] != c["code"]) throw ApiError("验证码错误或已过期")
            s.smsCodes.remove(phone)
            u.addProperty("phone", phone)
            u.addProperty("bind_phone", 0)
            ""
        }
        // 刷脸替身：发给该用户的核验单号交上来即算本人通过
        s.on("/Face/faceVerify") { c ->
            val u = c.user
            val id = c.need("verify_id")
            if (u.list("face_ids").none { it.asString == id }) throw ApiError("核验单号无效，请重新认证")
            u.addProperty("face_passed", id)
            ""
        }
        // 账号申诉：登录受限的用户可能没有 token，按填写的手机号记到该用户名下
        s.on("/Abnormal/appeal") { c ->
            val u = s.users().firstOrNull { it.str("phone") == c.need("phone") } ?: throw ApiError("该手机号未注册")
            u.list("appeals").add(JsonObject().apply {
                addProperty("content", c.need("content"))
                addProperty("ctime", LocalDateTime.now().format(fmt))
            })
            ""
        }
        s.on("/Face/ignoreChkFace") { c -> c.user.addProperty("face_ignored", c.need("type")); "" }
    }
}
