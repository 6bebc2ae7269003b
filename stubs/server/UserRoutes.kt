// 我的：资金明细、红包、解绑支付宝、充值下单、到账通知（测试调用）与到账查询、客服链接。
package stub.server

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID

object UserRoutes {
    /** 充值单：用户、金额，是否已付（只有 [notifyPaid] 记为已付）。 */
    class Trade(val user: JsonObject, val money: BigDecimal, var paid: Boolean = false)

    /** trade_no -> 充值单 */
    val trades = HashMap<String, Trade>()

    /**
     * 支付宝到账通知的替身，只由测试自己调用：按支付串里的 trade_no 把充值单记为已付，
     * 金额一次性加到余额并记一条资金明细；重复通知不再入账。
     */
    fun notifyPaid(s: ApiServer, orderInfo: String) = synchronized(s) {
        val t = trades[s.parse(orderInfo)["trade_no"]]
        if (t != null && !t.paid) {
            t.paid = true
            val balance = t.user.str("money")!!.toBigDecimal() + t.money
            t.user.addProperty("money", balance.setScale(2).toPlainString())
            t.user.list("funds").add(JsonObject().apply {
                addProperty("jkx_mc", "账户充值")
                addProperty("jkx_money", "+" + t.money.toPlainString())
                addProperty("jkx_tjtimer", LocalDateTime.now().format(fmt))
                addProperty("jkx_usermoney", balance)
            })
        }
    }

    fun install(s: ApiServer) {
        s.on("/Funds/financialDetail") { c -> c.user.list("funds").map { it.asJsonObject }.page(c, c["pageSize"]?.toInt() ?: 20) }
        s.on("/Hongbao/hongbaoList2") { c ->
            c.user.list("redpackets").map { it.asJsonObject }.map { rp ->
                mapOf("memo" to "满${rp.str("rent_fee")}元可用", "status" to status(rp), "balance" to rp.str("balance"),
                    "type_str" to "通用红包", "outtime" to rp.str("outtime"))
            }.filter { c["status"] == null || it["status"].toString() == c["status"] }.page(c, c["pageSize"]?.toInt() ?: 20)
        }
        s.on("/Appv2/User/delBindAplipay") { c ->
            val u = c.user
            val account = u.str("alipay_account").orEmpty()
            if (account.isEmpty()) throw ApiError("尚未绑定支付宝")
            if (c["num"] != account) throw ApiError("支付宝账号不一致")
            u.addProperty("alipay_account", "")
            ""
        }
        s.on("/Funds/getRechargeHbShowNew") { c -> c.user; mapOf("money_list" to s.data.get("recharge_money")) }
        s.on("/Appv2/Pay/pay") { c ->
            val u = c.user
            val money = c["money"]?.toBigDecimalOrNull()
            if (money == null || money <= BigDecimal.ZERO) throw ApiError("请输入充值金额")
            val tradeNo = UUID.randomUUID().toString().replace("-", "")
            trades[tradeNo] = Trade(u, money.setScale(2, RoundingMode.HALF_UP))
            mapOf("order_info" to "trade_no=$tradeNo&total_amount=${c["money"]}", "trade_no" to tradeNo)
        }
        s.on("/Appv2/Pay/checkStatus") { c ->
            c.user
            if (trades[c["trade_no"]]?.paid != true) throw ApiError("订单未支付")
            mapOf("status" to 1)
        }
        s.on("/user/getKfLink") { mapOf("url" to "https://kf.example.com/chat") }
    }

    /** 0 可用，2 已过期（已使用的红包不在种子数据里）。 */
    fun status(rp: JsonObject): Int = if (LocalDate.parse(rp.str("outtime")) < LocalDate.now()) 2 else 0
}
