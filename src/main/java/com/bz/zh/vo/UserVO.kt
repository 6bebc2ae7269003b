package com.bz.zh.vo

/** 登录结果：第三方登录时 bind_phone 大于 0 表示要绑手机（1 为必须绑定）。 */
data class UserVO(var token: String? = null, var bind_phone: Int = 0)

/** 第三方授权结果：QQ 给 access_token，微信给 wxAuthCode。 */
data class ThirdLoginVO(var access_token: String? = null, var wxAuthCode: String? = null)

/** 需要人脸核验时的核验单号与实名。 */
data class FaceVerifyVO(var verifyId: String? = null, var rname: String? = null)

/** 个人信息（/Appv2/User/index）：rp_num 为可用红包数，bind_phone_tips 为 1 时提示绑定手机。 */
data class PersonInfoVO(
    var photo_img: String? = null,
    var alias: String? = null,
    var money: String? = null,
    var rp_num: Int = 0,
    var bind_phone_tips: Int = 0,
    var alipay_account: String? = null
)

/** 资金明细：jkx_money 变动金额（支出以 "-" 开头），jkx_usermoney 变动后余额。 */
data class MyMoneyDetailVO(
    var jkx_money: String? = null,
    var jkx_mc: String? = null,
    var jkx_tjtimer: String? = null,
    var jkx_usermoney: Double = 0.0
)

/** 新人限时红包弹窗：list 为待领取的限时红包。 */
data class NewUserLimitHbVO(var list: ArrayList<RPTimeLimitVO>? = null) : java.io.Serializable

/** 支付下单：order_info 交给支付 SDK，trade_no 用来查支付结果。 */
data class RerchargePayVO(var order_info: String? = null, var trade_no: String? = null)
