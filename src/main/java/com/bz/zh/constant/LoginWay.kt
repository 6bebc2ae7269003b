package com.bz.zh.constant

/** 登录方式 */
enum class LoginWay {
    /** QQ */
    QQLOGIN,

    /** 微信 */
    WXLOGIN,

    /** 手机验证码 */
    CODELOGIN,

    /** 账号密码 */
    PWDLOGIN,

    /** 本机号码一键登录 */
    JVLOGIN
}
