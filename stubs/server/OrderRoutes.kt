// 下单：本单最优红包与可选红包（含账号的红包套餐）、是否刷脸、下单限制，以及按服务端算的价从余额扣款下单。
package stub.server

import com.google.gson.JsonObject
import java.time.LocalDateTime

object OrderRoutes {

    /** 一张可用于本单的红包；env 为套餐内的红包（加购套餐才有）。 */
    private class Rp(val id: String, val balance: Double, val fee: Double, val outtime: String, val env: Boolean) {
        fun item() = mapOf("id" to id, "balance" to balance, "rent_fee" to fee, "outtime" to outtime)
    }

    private fun num(a: JsonObject, k: String) = a.str(k)?.toDoubleOrNull() ?: 0.0
    private fun r2(d: Double) = Math.round(d * 100) / 100.0

    /** 用户未过期的红包，加购套餐时再加上套餐内的红包。 */
    private fun packets(u: JsonObject?, meal: JsonObject?): List<Rp> =
        u?.list("redpackets")?.map { it.asJsonObject }.orEmpty().filter { UserRoutes.status(it) == 0 }
            .map { Rp(it.str("id")!!, num(it, "balance"), num(it, "rent_fee"), it.str("outtime") + " 23:59:59", false) } +
            meal?.getAsJsonArray("child")?.map { it.asJsonObject }.orEmpty()
                .map { Rp(it.str("id")!!, num(it, "balance"), num(it, "rent_fee"), LocalDateTime.now().plusDays(7).format(fmt), true) }

    private fun meal(a: JsonObject, c: Call) = if (c["is_env"] == "1") a.getAsJsonObject("set_meal") else null

    fun install(s: ApiServer) {
        s.on("/Hongbao/getNewCountUseHongBao") { c ->
            val a = s.account(c.need("hao_id"))
            val rent = num(a, "pmoney") * c.need("hours").toInt()
            val all = packets(c["token"]?.let { s.tokens[it] }, meal(a, c))
            val usable = all.filter { it.fee <= rent }
            val best = usable.maxByOrNull { it.balance }
            val m = a.getAsJsonObject("set_meal")
            val child = m?.getAsJsonArray("child")?.map { it.asJsonObject }.orEmpty()
            mapOf(
                "canUserHb" to true, "count" to usable.size, "redPacket" to best?.item(), "selectType" to if (best?.env == true) 1 else 0,
                "nextUse" to all.filter { it.fee > rent }.minByOrNull { it.fee }?.let { mapOf("rentFee" to it.fee, "balance" to it.balance) },
                "envInfo" to m?.let {
                    mapOf("name" to m.str("name"), "price" to num(m, "price"), "total_num" to child.size,
                        "total_money" to "%.2f".format(child.sumOf { num(it, "balance") }), "child" to child)
                },
                "maxMoney" to child.maxOfOrNull { num(it, "balance") },
                "envHBSelect" to child.filter { num(it, "rent_fee") <= rent }.maxOfOrNull { num(it, "balance") }?.let { mapOf("balance" to it) },
            )
        }
        s.on("/Hongbao/getNewUseHongBaoList") { c ->
            mapOf("list" to packets(c["token"]?.let { s.tokens[it] }, meal(s.account(c.need("hao_id")), c)).map { it.item() })
        }
        s.on("/Face/whetherFaceVerify") { c ->
            val u = c.user
            if (u.int("face_check") == 1) mapOf("verifyId" to s.issueFaceId(u, "fv"), "rname" to u.str("alias")) else null
        }
        // 下单前（limit_type 1）按游戏查：游戏设了 order_limit 即提示
        s.on("/Appv2/Rent/freeFunTsLimit") { c ->
            val tip = if (c["limit_type"] == "1") s.game(c["game_id"])?.str("order_limit") else null
            if (tip != null) throw ApiError(tip)
            // 投诉前（limit_type 2）按订单查：订单设了 complaint_limit 即提示，仍可继续
            s.users().flatMap { it.list("orders") }.firstOrNull { it.str("id") == c["order_id"] }?.str("complaint_limit")
                ?.let { throw ApiError(it, mapOf("is_tip" to 1)) }
            mapOf("is_tip" to 0)
        }
        s.on("/Appv2/Rent/rentOrderAdd") { c ->
            val u = c.user
            if (u.int("order_face") == 1 && u.str("face_passed") == null)
                throw ApiError("下单前需完成人脸认证", mapOf("verify_id" to s.issueFaceId(u, "ov")))
            val a = s.account(c.need("hao_id"))
            val h = c.need("hours").toInt()
            if (a.int("zt") == 1) throw ApiError("该账号正在出租中")
            if (h < a.int("szq") || h > a.int("hzq")) throw ApiError("租期需在${a.int("szq")}到${a.int("hzq")}小时之间")
            val rent = num(a, "pmoney") * h
            val m = meal(a, c)
            val rp = c["hongbao_id"]?.let { id -> packets(u, m).firstOrNull { it.id == id } ?: throw ApiError("红包不可用") }
            if (rp != null && rp.fee > rent) throw ApiError("未达到红包使用门槛")
            val hb = minOf(rp?.balance ?: 0.0, rent)
            val total = r2(rent - hb + num(a, "bzmoney") + (m?.let { num(it, "price") } ?: 0.0))
            if (c["money"]?.toDoubleOrNull()?.let { r2(it) } != total) throw ApiError("订单金额有变化，请重新下单")
            val money = num(u, "money")
            if (money < total) throw ApiError("余额不足，还需${"%.2f".format(total - money)}元，请先充值")
            val left = "%.2f".format(money - total)
            u.addProperty("money", left)
            val rps = u.list("redpackets")
            rps.removeAll { it.str("id") == rp?.id }
            // 套餐内没用掉的红包归用户
            m?.getAsJsonArray("child")?.filter { it.str("id") != rp?.id }?.forEach { ch ->
                rps.add(ch.deepCopy().asJsonObject.apply {
                    addProperty("id", "${str("id")}-${System.nanoTime()}")
                    addProperty("outtime", LocalDateTime.now().plusDays(7).toLocalDate().toString())
                })
            }
            val now = LocalDateTime.now()
            val give = a.getAsJsonArray("rent_give").filter { it.int("rent") <= h }.maxOfOrNull { it.int("give") } ?: 0
            val id = ((s.users().flatMap { it.list("orders").map { o -> o.str("id")?.toIntOrNull() }.filterNotNull() }.maxOrNull() ?: 900000) + 1).toString()
            u.list("funds").add(JsonObject().apply {
                addProperty("jkx_mc", "租号支出"); addProperty("jkx_money", "-%.2f".format(total))
                addProperty("jkx_tjtimer", now.format(fmt)); addProperty("jkx_usermoney", left.toDouble())
            })
            val row = mapOf(
                "id" to id, "hid" to a.str("id"), "hours" to h, "zt" to "0", "ctime" to now.format(fmt), "give" to give,
                "pmoney" to num(a, "pmoney"), "pm" to rent, "money" to total, "hongbaoUseMoney" to hb, "bzmoney" to num(a, "bzmoney"),
                "stimer" to now.format(fmt), "etimer" to now.plusHours((h + give).toLong()).format(fmt),
            )
            u.list("orders").add(ApiServer.gson.toJsonTree(row))
            mapOf("order_id" to id, "stimer" to row["stimer"], "etimer" to row["etimer"])
        }
    }
}
