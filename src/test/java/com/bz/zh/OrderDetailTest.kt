/*
 * Drives OrderDetailActivity under Robolectric for one logged-in user's orders and checks the
 * screen against that user's order rows in TestServer data. It covers state and tip texts,
 * countdowns, money fields, copying, the start-game dialogs and VPN profile, relet, complaints,
 * refund progress and owner assist. start() logs in, builds the detail intent and creates the
 * activity. open() also waits until the order id is shown, meaning the detail has loaded. Dialog
 * steps go through dialog(), which finds the newest two-button dialog in any fragment manager, and
 * tap(), which clicks a visible button by label. Some tests edit server rows or cached values
 * before opening.
 */
package com.bz.zh

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bz.zh.extension.cacheStore
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.order.OrderComplaintActivity
import com.bz.zh.ui.order.OrderComplaintMoreActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderDetailVM
import com.bz.zh.ui.order.OrderRefundProcessActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.TsJJHintVO
import com.github.shadowsocks.database.ProfileManager
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.server.list
import stub.server.str
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Finds an order row by id across every user's orders array. The JsonObject returned is the
     * server data itself, so addProperty on it changes what is served later.
     */
    private fun row(id: String) = TestServer.server.users().flatMap { it.list("orders").map { o -> o.asJsonObject } }.first { it.str("id") == id }

    /** Opens the detail as the order list does, logged in as 小刚, the owner of the 9100xx orders. */
    private fun start(id: String, setup: Boolean = true): ActivityController<OrderDetailActivity> {
        // Read only for its side effect, so the server is in place before login and loading.
        TestServer.server
        loginAs("13700000003")
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("orderId", id).putExtra("isAutoQuickStart", false)
        // With setup false only create() runs, letting a test inspect the screen before start and
        // resume.
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).run { if (setup) setup() else create() }
    }

    /**
     * findViewById is typed nullable because the content layout may not be inflated yet. Waiting
     * for tv_order_id to show the id means the detail has loaded.
     */
    private fun open(id: String): OrderDetailActivity = start(id).get().also { a -> idleUntil { a.findViewById<TextView?>(R.id.tv_order_id)?.text?.toString() == id } }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(a: FragmentActivity): CommonTipBtn2Dialog {
        // Walks child fragment managers recursively because some dialogs are shown from a child
        // fragment. last() takes the most recently added one and throws when there is none.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        idle()
        return all(a.supportFragmentManager).filterIsInstance<CommonTipBtn2Dialog>().last()
    }

    private fun CommonTipBtn2Dialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun CommonTipBtn2Dialog.tap(label: String) {
        // Clicks whichever of the two buttons has exactly this label and is visible. The idle
        // afterwards lets the click's effects run before the next check.
        listOf(R.id.tv_left, R.id.tv_right).map { requireView().findViewById<TextView>(it) }.first { it.text.toString() == label && it.visibility == View.VISIBLE }.performClick()
        idle()
    }

    /**
     * Idles first so a pending toast is shown, and returns null when no toast exists. Otherwise it
     * reads the custom view's text, or ShadowToast's plain text.
     */
    private fun toast(): String? = idle().let { ShadowToast.getLatestToast() }?.let { t ->
        @Suppress("DEPRECATION") val v = t.view
        ((v as? TextView) ?: v?.findViewById(android.R.id.message))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * Pops the next started activity. The non-null return type makes the test fail at once when
     * nothing was started.
     */
    private fun next(a: FragmentActivity): Intent = shadowOf(a).nextStartedActivity

    @Test
    fun openingShowsTheSkeletonThenTheStateOfEachOrder() {
        val c = start("910001", false)
        // With only create() run, the account info container is not there yet. After start, resume
        // and visible, the content root appears.
        assertEquals(null, c.get().findViewById<View>(R.id.fcv_account_info))
        c.start().resume().visible()
        idleUntil { c.get().findViewById<View>(R.id.ll_content_root) != null }
        assertEquals("订单进行中...", c.get().text(R.id.tv_state))
        // A running order's tip shows the remaining time as hours, minutes and seconds, with at
        // least two hour digits.
        assertTrue(Regex("剩余时间: \\d{2,}:\\d{2}:\\d{2}").matches(c.get().text(R.id.tv_tip)))

        val t = open("910003")
        assertEquals("订单投诉中...", t.text(R.id.tv_state))
        assertTrue(t.text(R.id.tv_tip).startsWith("投诉完成后，订单金额将退回"))
        // 2.00 - 0.375 rounds half up
        assertEquals("￥1.63", t.text(R.id.tv_pay_money))

        val x = open("910004")
        assertEquals("订单已撤单", x.text(R.id.tv_state))
        val tip = x.findViewById<TextView>(R.id.tv_tip)
        assertEquals("订单金额已退还至账户余额中，点击查看", tip.text.toString())
        assertEquals("￥3.00", x.text(R.id.tv_pay_money))
        assertEquals("￥3.00", x.text(R.id.tv_return_money))
        assertTrue(x.findViewById<View>(R.id.tv_return_money).isShown)
        // no red packet on this order
        assertEquals("￥0.00", x.text(R.id.tv_rp_money))
        (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single().onClick(tip)
        // Invoking the tip's single clickable span opens MyWalletActivity, and back then finishes
        // the detail.
        assertEquals(MyWalletActivity::class.java.name, next(x).component!!.className)
        x.onBackPressed()
        assertTrue(x.isFinishing)
    }

    @Test
    fun countdownTicksEachSecondAndReloadsAtZero() {
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        loginAs("13700000003")
        val end = LocalDateTime.now().plusSeconds(6)
        // Moves the order's end time six seconds ahead in the server row, so the first tip reads
        // 00:00:02 to 00:00:05 depending on how long loading took.
        row("910005").addProperty("etimer", end.format(fmt))
        var changed = false
        // Records order_state_change, which must have been posted true once the countdown reaches
        // zero.
        LiveEventBus.get("order_state_change", Boolean::class.java).observeForever { changed = it }
        val a = open("910005")
        val first = a.text(R.id.tv_tip)
        assertTrue(first, Regex("剩余时间: 00:00:0[2-5]").matches(first))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One simulated second drops the last digit by one, for example 00:00:05 to 00:00:04. This
        // holds only because the first value ends in 2 to 5.
        assertEquals(first.dropLast(1) + (first.last() - 1), a.text(R.id.tv_tip))
        // The end time is wall-clock time, so the test really sleeps past it plus 100 ms. It then
        // runs the looper 4 s so the ticks reach zero and the reload shows the completed state.
        Thread.sleep(Duration.between(LocalDateTime.now(), end).toMillis() + 100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        idleUntil { a.text(R.id.tv_state) == "订单已完成" }
        assertTrue(changed)
    }

    @Test
    fun accountSectionShowsCredentialsAndBillingAndCopies() {
        val a = open("910002")
        assertEquals("zg_game01", a.text(R.id.tv_account))
        a.findViewById<View>(R.id.tv_password_copy).performClick()
        assertEquals("pw9527", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Copying the password puts it on the clipboard and shows the success toast.
        assertEquals("复制成功", toast())
        assertEquals("王者荣耀/微信区/安卓-微信100区", a.text(R.id.tv_account_tag))
        // Order, red packet, deposit and pay fields in that order. The values satisfy 10.50 − 5.00
        // + 10.00 = 15.50.
        assertEquals(listOf("￥10.50", "￥5.00", "￥10.00", "￥15.50"), listOf(R.id.tv_order_money, R.id.tv_rp_money, R.id.tv_yajin_money, R.id.tv_pay_money).map { a.text(it) })
        assertEquals(listOf("1001", "明文密码", "3小时", "2026-12-01 10:00:00", "2099-12-31 23:59:59"),
            listOf(R.id.tv_order_hid, R.id.tv_al_way, R.id.tv_rent_hour, R.id.tv_order_pay_time, R.id.tv_order_end_time).map { a.text(it) })
        a.findViewById<View>(R.id.tv_order_id_copy).performClick()
        assertEquals("910002", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Tapping the info block opens the account detail with id 1001.
        a.findViewById<View>(R.id.rl_info).performClick()
        idle()
        assertEquals("1001", next(a).getStringExtra("id"))
    }

    @Test
    fun startGameShowsTheTipOnceThenTheGuideThenStartsTheAccelerator() {
        // Blanking this cache key makes the health tip appear again for this run.
        cacheStore().put("app_order_health_tip", "")
        val a = open("910001")
        assertEquals("UC7788", a.text(R.id.tv_unlock_code))
        idleUntil { a.text(R.id.tv_bottom_action) == "启动游戏" }
        val action = a.findViewById<View>(R.id.tv_bottom_action)
        action.performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is CommonTipBtn2Dialog } }
        // Confirming the health tip leads straight to the guide dialog. There 上号教程 opens the image
        // guide.
        dialog(a).run { assertEquals("今日健康游戏时长已满，本单赠送1小时租期", text(R.id.tv_message)); tap("确认") }
        dialog(a).run { assertEquals("上号引导", text(R.id.tv_title)); tap("上号教程") }
        assertTrue(a.supportFragmentManager.fragments.any { it is FlImageGuideDialog })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // A second tap, 600 ms later, shows only the guide, without the health tip; its 启动游戏
        // proceeds.
        action.performClick()
        dialog(a).run { assertEquals("上号引导", text(R.id.tv_title)); tap("启动游戏") }
        idleUntil { ProfileManager.getActiveProfiles()?.first()?.host == "node01.vpn.example" }
        // Starting writes an active ProfileManager profile. Its individual field is a
        // newline-separated app list ending with this app's package.
        assertEquals("com.example.game443\ncom.tencent.mobileqq\n${app.packageName}", ProfileManager.getActiveProfiles()!!.first().individual)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // the system asks to allow the VPN, and the user allows it
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        assertEquals("加速器已启动，请打开游戏", toast())
        a.onBackPressed()
        // Back now asks for confirmation first. 离开 finishes the activity.
        dialog(a).run { assertEquals("离开此页面可能会造成号主协助失败，是否离开？", text(R.id.tv_message)); tap("离开") }
        assertTrue(a.isFinishing)
    }

    @Test
    fun reletConfirmsFirstOnlyWhenKickingIsOn() {
        val a = open("910002")
        a.findViewById<View>(R.id.tv_bottom_relet).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is CommonTipBtn2Dialog } }
        // Order 910002 shows a confirmation mentioning 顶号 before opening RentDetailActivity for
        // account 1001. Order 910001 below opens the detail for 2001 with no dialog.
        dialog(a).run { assertTrue(text(R.id.tv_message).contains("顶号")); tap("确认") }
        next(a).run { assertEquals(RentDetailActivity::class.java.name, component!!.className); assertEquals("1001", getStringExtra("id")) }

        val b = open("910001")
        b.findViewById<View>(R.id.tv_bottom_relet).performClick()
        idleUntil { shadowOf(b).peekNextStartedActivity() != null }
        assertEquals("2001", next(b).getStringExtra("id"))
        assertTrue(b.supportFragmentManager.fragments.none { it is CommonTipBtn2Dialog })
    }

    @Test
    fun complaintAsksOnceADayThenMovesTheOrderToComplaint() {
        // Seeds the cached hint object with the current time and the values 0 and 1. After 继续投诉,
        // its index reads 1.
        cacheStore().putObject("app_ts_jj_hint_vo", TsJJHintVO(System.currentTimeMillis(), 0, 1))
        val c = start("910006")
        val a = c.get()
        idleUntil { a.findViewById<View?>(R.id.tv_complaint)?.isShown == true }
        a.findViewById<View>(R.id.tv_complaint).performClick()
        // This dialog is hosted in some fragment's child fragment manager, so the wait looks
        // there.
        idleUntil { a.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is CommonTipBtn2Dialog } } }
        dialog(a).run { assertEquals("投诉后优惠价格即将上涨，无法再次享受哦", text(R.id.tv_message)); tap("继续投诉") }
        assertEquals(1, cacheStore().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)!!.index)
        val intent = next(a)
        assertEquals("910006", (intent.getSerializableExtra("order") as OrderVO).id)
        // The complaint form is built from the intent the detail started. An empty reason only
        // toasts a prompt; a filled reason submits and finishes the form.
        val form = Robolectric.buildActivity(OrderComplaintActivity::class.java, intent).setup().get()
        form.binding.tvAction.performClick()
        assertEquals("请填写投诉原因", toast())
        form.binding.etInput.setText("密码错误，无法登录")
        form.binding.tvAction.performClick()
        idleUntil { form.isFinishing }
        assertEquals("投诉已提交", toast())
        // Submitting sets the server row's zt to 1.
        assertEquals("1", row("910006").str("zt"))
        // Pause and resume make the detail reload and show the complaint state.
        c.pause().resume()
        idleUntil { a.text(R.id.tv_state) == "订单投诉中..." }
        // the running order's countdown no longer writes the tip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(a.text(R.id.tv_tip).startsWith("投诉完成后"))
    }

    @Test
    fun startingAnIosAccountOnlyToastsItsNotice() {
        cacheStore().put("app_order_health_tip", "")
        val a = open("910008")
        idleUntil { a.text(R.id.tv_bottom_action) == "启动游戏" }
        a.findViewById<View>(R.id.tv_bottom_action).performClick()
        idleUntil { toast() == "该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号" }
        // For this account the action only toasts the notice. Nothing is started for result, so
        // neither VPN consent nor the assist screen opens.
        assertEquals(null, shadowOf(a).nextStartedActivityForResult)
    }

    @Test
    fun aLimitedComplaintShowsTheServersWarningAndMayContinue() {
        // Seeded with 1 and 1, the dialog for 910007 shows the warning text, and 继续投诉 still passes
        // the order on.
        cacheStore().putObject("app_ts_jj_hint_vo", TsJJHintVO(System.currentTimeMillis(), 1, 1))
        val a = start("910007").get()
        idleUntil { a.findViewById<View?>(R.id.tv_complaint)?.isShown == true }
        a.findViewById<View>(R.id.tv_complaint).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is CommonTipBtn2Dialog } } }
        dialog(a).run { assertEquals("本月投诉次数较多，再次投诉将影响信誉", text(R.id.tv_message)); tap("继续投诉") }
        assertEquals("910007", (next(a).getSerializableExtra("order") as OrderVO).id)
    }

    @Test
    fun complaintHistoryRefundProgressAndServiceOpen() {
        val a = open("910003")
        a.findViewById<View>(R.id.tv_recall_info_more).performClick()
        val more = next(a)
        // The more-info intent carries hasRefundProcess true. Both child screens are built from
        // intents the detail started and must show their texts.
        assertTrue(more.getBooleanExtra("hasRefundProcess", false))
        val m = Robolectric.buildActivity(OrderComplaintMoreActivity::class.java, more).setup().get()
        idleUntil { m.binding.tvContent.text.contains("账号密码错误，无法登录") }
        a.findViewById<View>(R.id.tv_top_refund_process).performClick()
        val r = Robolectric.buildActivity(OrderRefundProcessActivity::class.java, next(a)).setup().get()
        idleUntil { r.binding.tvContent.text.contains("平台审核中") }
        assertTrue(r.binding.tvContent.text.contains("提交申请  2026-12-01 10:30:00"))
        a.findViewById<View>(R.id.tv_top_customer_service).performClick()
        // The customer service entry opens CustomerServiceActivity.
        assertEquals(CustomerServiceActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun aBookedOrderCountsDownToItsStartAndShowsItsAccount() {
        val a = open("910009")
        assertEquals("订单已完成(预约未开始)...", a.text(R.id.tv_state))
        // A booked order counts down to its start, with at least two hour digits, and already
        // shows its account and end time.
        assertTrue(a.text(R.id.tv_tip), Regex("距离订单开始剩余时间: \\d{2,}:\\d{2}:\\d{2}").matches(a.text(R.id.tv_tip)))
        assertEquals("zg_game09", a.text(R.id.tv_account))
        assertEquals("2099-12-30 12:00:00", a.text(R.id.tv_order_end_time))
    }

    @Test
    fun aRejectedRecallShowsThatTheOrderGoesOn() {
        assertEquals("撤单被驳回，订单进行中", open("910010").text(R.id.tv_state))
    }

    @Test
    fun aGuardedOrdersRepairButtonOnlyToasts() {
        val a = open("910011")
        // On this order the repair button is visible but only toasts; on 910002 it is gone.
        val repair = a.findViewById<View>(R.id.tv_pwd_repair)
        assertTrue(repair.isShown)
        repair.performClick()
        assertEquals("功能已关闭，请联系客服", toast())
        assertEquals(View.GONE, open("910002").findViewById<View>(R.id.tv_pwd_repair).visibility)
    }

    /** Taps 启动游戏 and, in the guide, 启动游戏 again. */
    private fun startGame(a: OrderDetailActivity) {
        // Blanks the health tip key, waits for the action label, then taps 启动游戏 in the newest
        // two-button dialog.
        cacheStore().put("app_order_health_tip", "")
        idleUntil { a.text(R.id.tv_bottom_action) == "启动游戏" }
        a.findViewById<View>(R.id.tv_bottom_action).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is CommonTipBtn2Dialog } }
        dialog(a).tap("启动游戏")
    }

    @Test
    fun anAutoApplyOrderStartsThroughTheOwnersAssistScreen() {
        val a = open("910012")
        startGame(a)
        // For this order, the for-result start goes to AutologinAssistActivity, carrying the
        // unlock code.
        val assist = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(AutologinAssistActivity::class.java.name, assist.component!!.className)
        assertEquals("UC1212", assist.getStringExtra("unlockCode"))
        // auto_login 订单一打开就走号主协助
        val b = open("910014")
        // Order 910014 starts the assist screen by itself after opening, with its own order id.
        idleUntil { shadowOf(b).peekNextStartedActivityForResult() != null }
        assertEquals("910014", shadowOf(b).nextStartedActivityForResult.intent.getStringExtra("orderId"))
    }

    @Test
    fun theHelperChannelsRecallMessageBlocksTheComplaint() {
        val a = open("910013")
        startGame(a)
        // Once the activity's OrderDetailVM reports hasRecallMessage, tapping complaint only
        // toasts and starts nothing.
        val vm = androidx.lifecycle.ViewModelProvider(a)[OrderDetailVM::class.java]
        idleUntil { vm.hasRecallMessage }
        a.findViewById<View>(R.id.tv_complaint).performClick()
        assertEquals("号主已发起撤单，订单结束前暂不能投诉", toast())
        assertEquals(null, shadowOf(a).nextStartedActivity)
    }
}
