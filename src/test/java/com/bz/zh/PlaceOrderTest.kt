/*
 * Exercises the order dialog that the rent-now button of an account's detail screen opens, against
 * the same TestServer. rentNow logs in, builds RentDetailActivity and returns the intent it
 * starts, whose data extra is a RenterDetailVO. Tests may change that object and put it back
 * before open builds PlaceOrderDialogActivity from the intent. Prices are read from the dialog's
 * text views and ticker, and placing an order is checked in the server's user record: balance,
 * orders and red packets. Follow-up screens are built from the intents the dialog started, and
 * their results are fed back through the shadow.
 */
package com.bz.zh

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.adapter.OrderRentGiveTagAdapter
import com.bz.zh.extension.userCache
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.order.OrderRedPacketSelectActivity
import com.bz.zh.ui.order.OrderSuccessActivity
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.order.PlaceOrderRpSetMealDialog
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.web.WebActivity
import com.bz.zh.vo.ActReturnHb
import com.bz.zh.vo.ChannelDiscount
import com.bz.zh.vo.RenterDetailVO
import com.robinhood.ticker.TickerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import stub.server.str

/**
 * Totals in these tests add up as rent for the chosen hours, less channel discount and red packet,
 * plus deposit; for account 1001, two hours cost 7.00 and the deposit is 10.00.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    /** The intent "rent now" on the account's detail screen starts, for [phone] (null: logged out). */
    private fun rentNow(id: String, phone: String?): Intent {
        // An empty token stands for being logged out; any other phone logs in through loginAs.
        if (phone == null) userCache().put("user_token", "") else loginAs(phone)
        TestServer.server
        val d = Robolectric.buildActivity(RentDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RentDetailActivity::class.java).putExtra("id", id)).setup().get()
        var next: Intent? = null
        // Clicks again on each pass of the wait until a started intent carries a data extra; the
        // sequence stops at the first null from nextStartedActivity, and intents drained before
        // the match are dropped.
        idleUntil { d.findViewById<View>(R.id.ll_rent_now).performClick(); next = generateSequence { shadowOf(d).nextStartedActivity }.firstOrNull { it.hasExtra("data") }; next != null }
        return next!!
    }

    /**
     * Tests change this object and put it back under data, so open sees the change.
     */
    private fun detail(i: Intent) = i.getSerializableExtra("data") as RenterDetailVO

    /** Opens the order dialog with [intent] and waits for the red-packet row the server's answer fills. */
    private fun open(intent: Intent): PlaceOrderDialogActivity {
        val a = Robolectric.buildActivity(PlaceOrderDialogActivity::class.java, intent).setup().get()
        // iv_rp_arrow becoming visible is taken as the sign that the red-packet answer is applied,
        // so prices read after open are those for the starting hours.
        idleUntil { a.findViewById<View>(R.id.iv_rp_arrow)?.visibility == View.VISIBLE }
        return a
    }

    private fun text(a: PlaceOrderDialogActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun amount(a: PlaceOrderDialogActivity) = a.findViewById<TickerView>(R.id.tv_fact_money).text
    private fun user(phone: String) = TestServer.server.users().first { it.str("phone") == phone }

    private fun click(v: View) {
        // Lets 600 ms of main-looper time pass before the tap, so work scheduled within that
        // window runs first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        v.performClick()
    }

    /** Taps "+" [n] times and waits until the amount is [amount]. */
    private fun plus(a: PlaceOrderDialogActivity, n: Int, amount: String? = null) {
        repeat(n) { a.findViewById<View>(R.id.iv_add_hours).performClick() }
        // With no amount given, nothing is waited for beyond one idleUntil call.
        idleUntil { amount == null || amount(a) == amount }
    }

    /** The next activity [a] started (for a result when [forResult]) that is a [cls]. */
    private fun started(a: Activity, cls: Class<*>, forResult: Boolean = false): Intent {
        var hit: Intent? = null
        idleUntil {
            // Drains the for-result list when forResult is set, else the plain started list, until
            // an intent targets cls; intents drained before a match are lost, and idleUntil
            // retries when none matches.
            hit = generateSequence { if (forResult) shadowOf(a).nextStartedActivityForResult?.intent else shadowOf(a).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }
            hit != null
        }
        return hit!!
    }

    /** The open CommonTipBtn2Dialog of the order fragment. */
    private fun tip(a: PlaceOrderDialogActivity): View {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Tip dialogs are children of the activity's first fragment; the last one is the one
        // opened most recently.
        return a.supportFragmentManager.fragments.first().childFragmentManager.fragments.filterIsInstance<CommonTipBtn2Dialog>().last().requireView()
    }

    private fun placeOrder(a: PlaceOrderDialogActivity) {
        a.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        click(a.findViewById(R.id.ll_rent))
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        @Suppress("DEPRECATION") val v = t.view
        ((v as? TextView) ?: v?.findViewById(android.R.id.message))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun cardShowsAccountTagsDepositTiersAndRemindLine() {
        val i = rentNow("2001", "13300000071")
        // Setting actReturnHb to threshold 20 and gift 3 is what makes id1 show the line asserted
        // below.
        i.putExtra("data", detail(i).apply { actReturnHb = ActReturnHb(1, "20", "3") })
        val a = open(i)
        assertEquals("战神 M416冰封", text(a, R.id.tv_game_title))
        assertTrue(text(a, R.id.tv_item_tag_info).let { it.contains("安卓") && it.contains("QQ") && it.contains("扫码登录") })
        assertEquals("4.0", text(a, R.id.tv_rent_item_amount))
        assertEquals("5.0", text(a, R.id.tv_deposit))
        // This account has one give tag, with rent 6.
        assertEquals(listOf(6), (a.findViewById<RecyclerView>(R.id.recycler_view_rent_give).adapter as OrderRentGiveTagAdapter).data.map { it.rent })
        idleUntil { a.findViewById<View>(R.id.tv_order_cancel_remind).visibility == View.VISIBLE }
        assertTrue(text(a, R.id.tv_order_cancel_remind).endsWith("该游戏近期撤单较多，请确认能正常游戏后再下单"))
        assertEquals("下单满20元送3元", text(a, R.id.id1))
        // 免押（1002）：不显示押金行，不提示限制，没有返红包
        val b = open(rentNow("1002", "13300000071"))
        assertEquals(View.GONE, b.findViewById<View>(R.id.ll_deposit_container).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.tv_order_cancel_remind).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.id1).visibility)
    }

    @Test
    fun hoursStayBetweenMinimumAndMaximumAndTheGiveHintFollows() {
        val a = open(rentNow("1001", "13300000071"))
        // Account 1001 starts at its two-hour minimum: 7.00 rent, best packet 5.00, deposit 10.00,
        // so 7 − 5 + 10 = 12.00.
        assertEquals("2", text(a, R.id.tv_rent_hours))
        assertEquals("7.00", text(a, R.id.tv_rent_price))
        assertEquals("已选最优-¥5.00", text(a, R.id.tv_rp))
        assertEquals("12.00", amount(a))
        // At the minimum, minus only shows a toast and the hours stay at 2.
        a.findViewById<View>(R.id.iv_minus_hours).performClick()
        idleUntil { toast() == "已经是最小租赁时长" }
        // Each hour adds 3.50: 4 hours give 14 − 5 + 10 = 19.00, one hour short of the
        // five-give-one deal; 5 hours give 17.50 − 5 + 10 = 22.50 with one hour given.
        plus(a, 2, "19.00")
        assertEquals("4", text(a, R.id.tv_rent_hours))
        assertEquals("再多一小时，即可享受该账号租5送1活动", text(a, R.id.tv_give_hint))
        plus(a, 1, "22.50")
        assertEquals("符合优惠活动租5送1 ,送1小时", text(a, R.id.tv_give_hint))
        assertEquals("17.50", text(a, R.id.tv_rent_price))
        // 5 + 19 reaches 24 hours; the extra tap only shows the maximum toast.
        plus(a, 19)
        a.findViewById<View>(R.id.iv_add_hours).performClick()
        idleUntil { toast() == "已经是最大租赁时长" }
        assertEquals("24", text(a, R.id.tv_rent_hours))
    }

    @Test
    fun priceRulesDiscountCapAndThresholdHint() {
        // 渠道折扣每小时 0.5 元：7 − 1 − 红包 5 + 押金 10
        val i = rentNow("1001", "13300000071")
        // A channel discount of 0.5 per hour takes 1.00 off two hours: 7 − 1 − 5 + 10 = 11.00.
        i.putExtra("data", detail(i).apply { channelDiscount = ChannelDiscount(0.5) })
        assertEquals("11.00", amount(open(i)))
        // 5 元红包大于 1002 一小时的 2 元租金：只抵 2 元
        val b = open(rentNow("1002", "13300000071"))
        assertEquals("已选最优-¥2.00", text(b, R.id.tv_rp))
        assertEquals("0.00", amount(b))
        // 只有满 20 减 3 的红包：不用，提示凑单
        val c = open(rentNow("1001", "13300000072"))
        assertEquals("再买13.00元，立享满20.0减3.0元", text(c, R.id.tv_rp))
        assertEquals("17.00", amount(c))
    }

    @Test
    fun quickTapsEndOnThePriceOfTheLastHours() {
        // 满 20 减 3：2 小时 7.00 元不够，连点到 6 小时 21.00 元才用上红包
        val i = rentNow("1001", "13300000072")
        repeat(5) {
            // Each round opens a new dialog from the same intent.
            val a = open(i)
            // Four quick taps go from 2 to 6 hours: rent 21.00 crosses 20, so the 3.00 packet
            // applies and the total is 21 − 3 + 10 = 28.00.
            repeat(4) { a.findViewById<View>(R.id.iv_add_hours).performClick() }
            idleUntil { text(a, R.id.tv_rp) == "已选最优-¥3.00" }
            // 先发的请求此后才到也不能改掉价格
            Thread.sleep(300)
            idleUntil { true }
            assertEquals("已选最优-¥3.00", text(a, R.id.tv_rp))
            assertEquals("28.00", amount(a))
        }
    }

    @Test
    fun pickerListsThePacketsAndTheChosenOneSetsThePrice() {
        val a = open(rentNow("1001", "13300000071"))
        // At 6 hours: 21 − 5 + 10 = 26.00.
        plus(a, 4, "26.00")
        a.findViewById<View>(R.id.ll_rp_select).performClick()
        // The picker is started for a result with the current packet id 51, the account id and the
        // 6-hour rent 21.0 as defaultMoney.
        val req = started(a, OrderRedPacketSelectActivity::class.java, true)
        assertEquals("51", req.getStringExtra("redPacketId"))
        assertEquals("1001", req.getStringExtra("renterHaoId"))
        assertEquals(21.0, req.getDoubleExtra("defaultMoney", 0.0), 0.0)
        val p = Robolectric.buildActivity(OrderRedPacketSelectActivity::class.java, req).setup().get()
        val rv = p.findViewById<RecyclerView>(R.id.rv_red_packet)
        idleUntil { rv.adapter?.itemCount == 2 }
        // Measuring and laying out the decor view at a fixed 1080 by 1920 gives the rows real
        // bounds before their texts are read.
        val root = p.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertTrue(shownTexts(rv.getChildAt(1)).contains("满20.0元可用"))
        // Picking the second row, the packet that needs 20.0, ends the picker with result code
        // 1002; passing that result back gives 21 − 3 + 10 = 28.00.
        rv.getChildAt(1).performClick()
        assertEquals(1002, shadowOf(p).resultCode)
        shadowOf(a).receiveResult(req, 1002, shadowOf(p).resultIntent)
        assertEquals("-¥3.00", text(a, R.id.tv_rp))
        assertEquals("28.00", amount(a))
    }

    @Test
    fun setMealAddsItsPriceWhenTickedAndItsOtherPacketsComeWithTheOrder() {
        // For this user, account 2001 offers a set meal of 3.00 holding packets worth 8.00, of
        // which 6.00 can be used on this order.
        val a = open(rentNow("2001", "13300000075"))
        assertEquals("超值红包套餐", text(a, R.id.tv_set_meal_name))
        assertEquals("内含2张红包，点击查看详情", text(a, R.id.tv_set_meal_tip))
        assertEquals("3.0元", text(a, R.id.tv_set_meal_price))
        assertEquals("送价值8.00红包，本单可减6.00元", text(a, R.id.tv_set_meal_saving))
        // Unticked, the total is rent 8.00 plus deposit 5.00, with no packet.
        assertEquals("13.00", amount(a))
        a.findViewById<View>(R.id.ll_set_meal_toggle).performClick()
        // 8 − 套餐里的 6 元红包 + 押金 5 + 套餐 3
        idleUntil { amount(a) == "10.00" }
        assertEquals("已选最优-¥6.00", text(a, R.id.tv_rp))
        // The set-meal detail dialog opens among the first fragment's child fragments.
        a.findViewById<View>(R.id.ll_set_meal_container).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(a.supportFragmentManager.fragments.first().childFragmentManager.fragments.any { it is PlaceOrderRpSetMealDialog })
        placeOrder(a)
        started(a, OrderSuccessActivity::class.java)
        val u = user("13300000075")
        // After placing with the set meal, 90.00 remains and the user keeps one packet with a 2.00
        // balance, the 8 − 6 left over.
        assertEquals("90.00", u.str("money"))
        assertEquals(listOf("2.00"), u.getAsJsonArray("redpackets").map { it.str("balance") })
    }

    @Test
    fun unagreedPlacingAsksFirstAndAnIosAccountAsksToConfirm() {
        val i = rentNow("1001", "13300000071")
        // An ios account makes placing ask for one more confirmation.
        i.putExtra("data", detail(i).apply { yx = "ios" })
        val a = open(i)
        a.findViewById<View>(R.id.tv_agreement).performClick()
        // The agreement link opens WebActivity with the platform protocol string as url.
        assertEquals(a.getString(R.string.platform_server_protocol), started(a, WebActivity::class.java).getStringExtra("url"))
        // Placing with the box unticked shows a tip first; its right button ticks the box and goes
        // on to the iOS tip, whose right button cancels, so no order is made.
        click(a.findViewById(R.id.ll_rent))
        var d = tip(a)
        assertEquals("需要阅读并同意服务协议才能进行下单", d.findViewById<TextView>(R.id.tv_message).text)
        d.findViewById<View>(R.id.tv_right).performClick()
        assertTrue(a.findViewById<CheckBox>(R.id.cb_protocol).isChecked)
        d = tip(a)
        assertTrue(d.findViewById<TextView>(R.id.tv_message).text.startsWith("该账号为苹果系统账号"))
        assertEquals("取消", d.findViewById<TextView>(R.id.tv_right).text)
        d.findViewById<View>(R.id.tv_right).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, user("13300000071").getAsJsonArray("orders").size())
    }

    @Test
    fun placingTakesTheBalanceAndCreatesTheOrder() {
        val a = open(rentNow("1001", "13300000073"))
        // 15.00 = 7 − 2 + 10, using packet 53 worth 2.00.
        assertEquals("15.00", amount(a))
        placeOrder(a)
        val next = started(a, OrderSuccessActivity::class.java)
        val u = user("13300000073")
        assertEquals("85.00", u.str("money"))
        val o = u.getAsJsonArray("orders").last()
        // Order fields are read as strings, so numbers compare in their stored text form.
        assertEquals(listOf("1001", "2", "0", "15.0", "2.0"), listOf("hid", "hours", "zt", "money", "hongbaoUseMoney").map { o.str(it) })
        // The packet used on the order is gone from the user's list.
        assertTrue(u.getAsJsonArray("redpackets").none { it.str("id") == "53" })
        val s = Robolectric.buildActivity(OrderSuccessActivity::class.java, next).setup().get()
        // The success screen, built from the intent the dialog started, names the two rented
        // hours.
        assertTrue(shownTexts(s.window.decorView).contains("下单成功，已租用2小时"))
    }

    @Test
    fun tooLittleBalanceShowsTheServersMessageAndMakesNoOrder() {
        val a = open(rentNow("1001", "13300000074"))
        // With no packet the total is 17.00; against a balance of 1.00 the server's toast names
        // the 16.00 shortfall, and balance and orders stay unchanged.
        assertEquals("暂无可用红包", text(a, R.id.tv_rp))
        placeOrder(a)
        idleUntil { toast() == "余额不足，还需16.00元，请先充值" }
        assertEquals("1.00", user("13300000074").str("money"))
        assertEquals(0, user("13300000074").getAsJsonArray("orders").size())
    }

    /** Passes the face check that [req] opens and waits for the order to go through. */
    private fun passFaceCheck(a: PlaceOrderDialogActivity, req: Intent) {
        // Tapping btn_start must end LivenessActivity with 1001; passing that code back must carry
        // the order through to OrderSuccessActivity.
        val l = Robolectric.buildActivity(LivenessActivity::class.java, req).setup().get()
        click(l.findViewById(R.id.btn_start))
        idleUntil { shadowOf(l).resultCode == 1001 }
        shadowOf(a).receiveResult(req, 1001, null)
        started(a, OrderSuccessActivity::class.java)
    }

    @Test
    fun faceCheckOpensLivenessAndItsPassContinuesTheOrder() {
        val a = open(rentNow("1001", "13300000072"))
        placeOrder(a)
        // For this user, placing first starts LivenessActivity for a result, with type 4 and the
        // user's name.
        val req = started(a, LivenessActivity::class.java, true)
        assertEquals(4, req.getIntExtra("type", 0))
        assertEquals("下单乙", req.getStringExtra("userName"))
        passFaceCheck(a, req)
        assertEquals("83.00", user("13300000072").str("money"))
    }

    @Test
    fun orderRefusedWithAVerifyIdGoesThroughOnceThatFaceCheckPasses() {
        val a = open(rentNow("1001", "13300000076"))
        placeOrder(a)
        val req = started(a, LivenessActivity::class.java, true)
        // The server refuses the order at first and sends a verify id starting with ov; the
        // balance stays 100.00 until the face check passes, then drops to 83.00.
        assertTrue(req.getStringExtra("verify_id")!!.startsWith("ov"))
        assertEquals("100.00", user("13300000076").str("money"))
        passFaceCheck(a, req)
        assertEquals("83.00", user("13300000076").str("money"))
    }

    @Test
    fun permissionPromptsShowAndTheOrderContinuesOnceOverlayIsAllowed() {
        val i = rentNow("1001", "13300000074")
        // is_vbox set to 1 makes the dialog request a permission on opening; answering denied only
        // shows a toast and the order can still be placed.
        i.putExtra("data", detail(i).apply { is_vbox = 1 })
        val a = open(i)
        val req = shadowOf(a).lastRequestedPermission
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { toast() == "请授权检测权限，会影响下单体验" }
        placeOrder(a)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // This tip sits in the activity's own fragment manager, not under the first fragment.
        val d = a.supportFragmentManager.fragments.filterIsInstance<CommonTipBtn2Dialog>().last().requireView()
        assertEquals("为方便下载资源，请打开悬浮窗或显示在其它应用的上层权限", d.findViewById<TextView>(R.id.tv_message).text)
        d.findViewById<View>(R.id.tv_right).performClick()
        // The right button starts the overlay settings screen for a result; earlier started
        // intents are drained until that action appears.
        val settings = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }.first { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }
        // Overlay drawing is allowed before the result is returned, so the order goes on and the
        // server turns it down on balance, as in the low-balance test.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(a).receiveResult(settings, 0, null)
        idleUntil { toast() == "余额不足，还需16.00元，请先充值" }
    }
}
