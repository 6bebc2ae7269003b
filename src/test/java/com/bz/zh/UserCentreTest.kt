/*
 * Robolectric tests for the Mine tab and the pages it opens: profile, wallet, recharge, red
 * packets, settings and Alipay unbinding. All of them run against the one server that TestServer
 * keeps for the JVM. A test sets login state with loginAs or an empty user_token, builds an
 * activity, then polls with idleUntil, which pumps the main looper while the server answers on its
 * own threads. Navigation is checked by popping the next started intent from the activity's
 * shadow. Server user records are read and edited through user(), and those edits outlive the test
 * that made them.
 */
package com.bz.zh

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.extension.appCache
import com.bz.zh.extension.userCache
import com.bz.zh.ui.favorite.BrowseCollectionActivity
import com.bz.zh.ui.login.AuthLoginCloseHintDialog
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.main.SettingActivity
import com.bz.zh.ui.personinfo.PersonInfoActivity
import com.bz.zh.ui.personinfo.UnBindAlipayActivity
import com.bz.zh.ui.personinfo.UnbindAlipayQsDialog
import com.bz.zh.ui.personinfo.UserCenterTabFragment
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.wallet.NewRechargeActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.widget.navigationbar.LottieBarItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.list
import stub.server.str

@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens MainActivity on the UserCenter tab and waits until its UserCenterTabFragment is
     * resumed. It returns both, so tests click views in the fragment and read started intents from
     * the activity. Touching TestServer.server first ensures the lazy server is listening before
     * the first request.
     */
    private fun mineTab(): Pair<MainActivity, UserCenterTabFragment> {
        TestServer.server
        val a = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.UserCenter)).setup().get()
        idleUntil { a.supportFragmentManager.fragments.any { it is UserCenterTabFragment && it.isResumed } }
        return a to a.supportFragmentManager.fragments.filterIsInstance<UserCenterTabFragment>().first()
    }

    private fun UserCenterTabFragment.v(id: Int): View = requireView().findViewById(id)
    /**
     * Assumes the id names a TextView; any other view throws ClassCastException.
     */
    private fun UserCenterTabFragment.text(id: Int) = (v(id) as android.widget.TextView).text.toString()
    /** “我的”底栏图标上的红点：图标框里最后一个子 View */
    private fun tabBadgeShown(a: MainActivity): Boolean {
        // Indexes the bottom bar by the enum's ordinal, which assumes the bar's children follow
        // HomePageTabType order.
        val item = a.findViewById<android.view.ViewGroup>(R.id.bottom_bar).getChildAt(HomePageTabType.UserCenter.ordinal) as LottieBarItem
        val box = item.getChildAt(0) as android.view.ViewGroup
        return box.getChildAt(box.childCount - 1).visibility == View.VISIBLE
    }

    /**
     * Defaults to a plain explicit intent; callers pass the intent a previous page started when
     * its extras matter.
     */
    private fun <T : android.app.Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        TestServer.server
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** ToastUtils 的吐司是自定义布局，文字在其 TextView 里 */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        @Suppress("DEPRECATION") val v = t.view
        ((v as? android.widget.TextView) ?: v?.findViewById(android.R.id.message))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * Tests also edit the returned object to change what the server answers, as in
     * syncPersonInfoReloadsTheMineTab and moneyDetailsLoadTheNextPage.
     */
    private fun user(phone: String) = TestServer.server.users().first { it.str("phone") == phone }

    @Test
    fun loggedOutMineShowsPlaceholdersAndEntriesAskForLogin() {
        // An empty token is the logged-out state, in which money-related entries must start a
        // login screen.
        userCache().put("user_token", "")
        val (a, f) = mineTab()
        assertEquals("登录/注册", f.text(R.id.tv_user_name))
        assertEquals("--", f.text(R.id.tv_money))
        assertEquals("--", f.text(R.id.tv_rp_num))
        assertFalse(f.v(R.id.v_rp_badge).isShown)
        f.v(R.id.ctl_user_amount).performClick()
        // Only checks that the class name contains Login, so any such activity passes.
        assertTrue(shadowOf(a).nextStartedActivity.component!!.className.contains("Login"))
        f.v(R.id.tv_service_cskh).performClick()
        assertEquals(CustomerServiceActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInMineShowsServerProfileAndBadge() {
        // The token is cached before the tab exists, so its first profile request is
        // authenticated.
        loginAs("13800000001")
        val (a, f) = mineTab()
        // The profile arrives asynchronously. The wait is on the alias, and the other fields are
        // read as though filled by the same update.
        idleUntil { f.text(R.id.tv_user_name) == "小明" }
        assertEquals("100.00", f.text(R.id.tv_money))
        assertEquals("2", f.text(R.id.tv_rp_num))
        assertTrue(f.v(R.id.v_rp_badge).isShown)
        // The bottom-bar dot is polled separately, as it may show later than the fragment's badge.
        idleUntil { tabBadgeShown(a) }
    }

    @Test
    fun noBadgeWithoutRedPackets() {
        loginAs("13700000003")
        // A close time of now lies inside the seven-day window, which keeps the bind-phone hint
        // dialog away.
        appCache().put("app_auth_close_hint_time", System.currentTimeMillis())
        val (a, f) = mineTab()
        idleUntil { f.text(R.id.tv_user_name) == "小刚" }
        assertEquals("0", f.text(R.id.tv_rp_num))
        assertFalse(f.v(R.id.v_rp_badge).isShown)
        assertFalse(tabBadgeShown(a))
    }

    @Test
    fun bindPhoneHintShowsOnlySevenDaysAfterClosing() {
        loginAs("13700000003")
        userCache().put("user_bind_phone_tips", true)
        // 86,400,000 ms. The 1000L makes the product a Long, matching currentTimeMillis
        // arithmetic.
        val day = 24 * 3600 * 1000L
        // Six days ago is inside the seven-day window, so no dialog is expected.
        appCache().put("app_auth_close_hint_time", System.currentTimeMillis() - 6 * day)
        val (_, f) = mineTab()
        // A predicate that is already true makes idleUntil pump the looper exactly once, running
        // pending posts before the check.
        idleUntil { true }
        assertTrue(f.childFragmentManager.fragments.none { it is AuthLoginCloseHintDialog })
        // Eight days ago is past the window. A new MainActivity must then add
        // AuthLoginCloseHintDialog to the fragment's child fragments.
        appCache().put("app_auth_close_hint_time", System.currentTimeMillis() - 8 * day)
        val (_, g) = mineTab()
        assertTrue(g.childFragmentManager.fragments.any { it is AuthLoginCloseHintDialog })
    }

    @Test
    fun entriesOpenTheirPages() {
        loginAs("13800000001")
        val (a, f) = mineTab()
        // Each pair links a clickable view to the activity class its click must start.
        val pages = listOf(R.id.ll_person_info to PersonInfoActivity::class.java, R.id.ctl_user_amount to MyWalletActivity::class.java,
            R.id.tv_user_recharge to NewRechargeActivity::class.java, R.id.ctl_rp to RedPacketActivity::class.java,
            R.id.tv_service_cskh to CustomerServiceActivity::class.java, R.id.tv_service_setting to SettingActivity::class.java,
            R.id.tv_my_browse to BrowseCollectionActivity::class.java)
        for ((id, cls) in pages) {
            f.v(id).performClick()
            // nextStartedActivity pops the intent, so each loop pass sees only the one its own
            // click started.
            assertEquals(cls.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun personInfoShowsAlipayAndOpensUnbind() {
        loginAs("13800000001")
        // Lets the Mine tab finish loading the profile before PersonInfoActivity opens. The
        // account line is expected to come from that load.
        mineTab().second.let { f -> idleUntil { f.text(R.id.tv_user_name) == "小明" } }
        val a = launch(PersonInfoActivity::class.java)
        val alipay = a.findViewById<android.widget.TextView>(R.id.tv_alipay)
        assertEquals("支付宝：xm***@mail.example", alipay.text.toString())
        alipay.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(UnBindAlipayActivity::class.java.name, next.component!!.className)
        // The masked account reaches the unbind page as the alipay_account extra, the same extra
        // that unbindPage sets.
        assertEquals("xm***@mail.example", next.getStringExtra("alipay_account"))
    }

    @Test
    fun loggingOutFromSettingsShowsTheLoggedOutMineAndCollectionAsksForLogin() {
        loginAs("13500000005")
        val (a, f) = mineTab()
        idleUntil { f.text(R.id.tv_user_name) == "小藏" }
        f.v(R.id.tv_service_setting).performClick()
        // Launches settings with the very intent the click started.
        val s = launch(SettingActivity::class.java, shadowOf(a).nextStartedActivity)
        val logout = s.findViewById<android.widget.TextView>(R.id.tv_logout)
        assertEquals("退出登录", logout.text.toString())
        logout.performClick()
        assertTrue(s.isFinishing)
        // The still-living tab must redraw as logged out, and the cached alias becomes an empty
        // string.
        idleUntil { f.text(R.id.tv_user_name) == "登录/注册" }
        assertEquals("--", f.text(R.id.tv_money))
        assertEquals("", userCache().getString("user_alias"))
        // Child 1 is the second tab. Logged out, its click must start LoginActivity.
        a.findViewById<android.view.ViewGroup>(R.id.bottom_bar).getChildAt(1).performClick()
        assertEquals(com.bz.zh.ui.login.LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // A fresh settings page in the logged-out state hides the logout entry.
        assertFalse(launch(SettingActivity::class.java).findViewById<View>(R.id.tv_logout).isShown)
    }

    @Test
    fun walletShowsBalanceAndMoneyDetails() {
        loginAs("13800000001")
        val a = launch(MyWalletActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_detail)
        // Detail rows and balance load asynchronously, so both are awaited together.
        idleUntil { (rv.adapter?.itemCount ?: 0) >= 2 && a.findViewById<android.widget.TextView>(R.id.tv_balance).text.contains("100.00") }
        // Measuring and laying out the list makes it bind rows for shownTexts to read. A spec of 0
        // is UNSPECIFIED with size 0.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertTrue(shownTexts(rv).containsAll(listOf("账户充值", "+50.00", "租号支出", "-10.00")))
    }

    @Test
    fun rechargeStaysUnpaidWithoutPayment() {
        loginAs("13800000001")
        val a = launch(NewRechargeActivity::class.java)
        val amounts = a.findViewById<android.view.ViewGroup>(R.id.ll_amounts)
        // The amount buttons are added asynchronously; three are expected.
        idleUntil { amounts.childCount == 3 }
        assertEquals(listOf("10元", "50元", "100元"), shownTexts(amounts))
        // The second button, 50元, must copy 50 into the amount field.
        amounts.getChildAt(1).performClick()
        assertEquals("50", a.findViewById<android.widget.EditText>(R.id.et_amount).text.toString())
        // PayTask answers 6001 unless armed, so the payment stays unpaid and the page stays open.
        a.findViewById<View>(R.id.btn_pay).performClick()
        idleUntil { toast() == "支付未完成" }
        assertFalse(a.isFinishing)
        // The trade's user is compared by identity with the server's record, and the balance must
        // still be the seed 100.00.
        assertTrue(stub.server.UserRoutes.trades.values.none { it.paid && it.user === user("13800000001") })
        assertEquals("100.00", user("13800000001").str("money"))
    }

    @Test
    fun aPaidRechargeReachesTheBalanceOnce() {
        val token = loginAs("13900000002")
        // Keeps the controller, not just the activity, so the wallet can be paused and resumed
        // around the recharge.
        val w = Robolectric.buildActivity(MyWalletActivity::class.java).setup()
        val balance = w.get().findViewById<android.widget.TextView>(R.id.tv_balance)
        // This user's seed balance is 1.00.
        idleUntil { balance.text == "余额（元）：1.00" }
        w.get().findViewById<View>(R.id.tv_recharge).performClick()
        val r = launch(NewRechargeActivity::class.java, shadowOf(w.get()).nextStartedActivity)
        // 1.00 + 25.5 is expected to show as 26.50 once paid.
        r.findViewById<android.widget.EditText>(R.id.et_amount).setText("25.5")
        var orderInfo = ""
        // Arms PayTask so the next payV2 answers 9000 and hands its order info to this callback.
        // The callback saves it and tells the server the trade is paid.
        com.alipay.sdk.app.PayTask.setNextResultStatus("9000") { orderInfo = it; stub.server.UserRoutes.notifyPaid(TestServer.server, it) }
        // Pausing now and resuming after the payment gives the wallet a resume during which it is
        // expected to reload balance and details.
        w.pause()
        r.findViewById<View>(R.id.btn_pay).performClick()
        idleUntil { r.isFinishing }
        assertEquals("充值成功", toast())
        w.resume()
        idleUntil { balance.text == "余额（元）：26.50" && shownTexts(w.get().findViewById(R.id.rv_detail)).contains("+25.50") }
        // 再查一次、再通知一次都不再入账
        val tradeNo = TestServer.server.parse(orderInfo).getValue("trade_no")
        // runBlocking is needed because checkPayStatus is a suspend call.
        kotlinx.coroutines.runBlocking { assertTrue(com.bz.zh.net.Api.service().checkPayStatus(token, tradeNo, "alipay").isSuccess) }
        stub.server.UserRoutes.notifyPaid(TestServer.server, orderInfo)
        assertEquals("26.50", user("13900000002").str("money"))
        // One funds record, and 26.50 rather than 52.00, prove the repeated check and notice added
        // nothing.
        assertEquals(1, user("13900000002").list("funds").size())
    }

    @Test
    fun moneyDetailsLoadTheNextPage() {
        // Gives the user 25 funds records before login. The first page holds 20, so the last 5
        // need a second load.
        user("13600000004").add("funds", com.google.gson.Gson().toJsonTree((1..25).map {
            mapOf("jkx_mc" to "记录$it", "jkx_money" to "+1.00", "jkx_tjtimer" to "2026-12-02 09:00:00", "jkx_usermoney" to 1.0) }))
        loginAs("13600000004")
        val rv = launch(MyWalletActivity::class.java).findViewById<RecyclerView>(R.id.rv_detail)
        val ad = rv.adapter as com.bz.zh.adapter.MyMoneyDetailAdapter
        idleUntil { ad.data.size == 20 }
        val h = View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY)
        // A 50000 px tall layout shows every loaded row, reaching the list's end, which is
        // expected to load the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), h); rv.layout(0, 0, 1080, 50000)
        idleUntil { ad.data.size == 25 }
        assertEquals("记录25", ad.data.last().jkx_mc)
    }

    @Test
    fun bottomBannerShowsCachedAdsAndOpensTheirAddress() {
        userCache().put("user_token", "")
        // The first tab is only there to fetch the banner ads into appCache; the wait confirms
        // they were stored.
        mineTab()
        idleUntil { appCache().getObject("app_user_banner", com.bz.zh.vo.AdsVO::class.java)?.index_user_index?.isNotEmpty() == true }
        // A second tab is expected to show the banner from that cache.
        val (a, f) = mineTab()
        val banner = f.v(R.id.bottom_banner)
        assertTrue(banner.isShown)
        // Gives the banner a real size so its image children are laid out and clickable.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 1080, 300)
        // Depth-first search for the first ImageView inside the banner, which the test treats as
        // the ad image.
        fun find(v: View): View? = v as? android.widget.ImageView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(banner)!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(com.bz.zh.ui.web.WebActivity::class.java.name, next.component!!.className)
        assertEquals("https://ads.example.com/vip", next.getStringExtra("url"))
    }

    @Test
    fun syncPersonInfoReloadsTheMineTab() {
        loginAs("13900000002")
        val (_, f) = mineTab()
        idleUntil { f.text(R.id.tv_user_name) == "小红" }
        // The sleep plus one looper pass lets any profile reply still in flight land before the
        // money is edited, so it cannot overwrite 8.00.
        Thread.sleep(300); idleUntil { true }
        val u = user("13900000002")
        val money = u.str("money")
        u.addProperty("money", "8.00")
        try {
            // Posting sync_person_info must make the tab request the profile again and show the
            // edited money.
            com.jeremyliao.liveeventbus.LiveEventBus.get("sync_person_info", Boolean::class.java).post(true)
            idleUntil { f.text(R.id.tv_money) == "8.00" }
        } finally {
            // Restored in finally because the server, and this user record, are shared by every
            // later test.
            u.addProperty("money", money)
        }
    }

    @Test
    fun redPacketsListedAndUseGoesHome() {
        loginAs("13800000001")
        val a = launch(RedPacketActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_red_packet)
        idleUntil { (rv.adapter?.itemCount ?: 0) >= 2 }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // Text of a red packet usable from a 10.00 order, expected in the first rows.
        assertTrue(shownTexts(rv).contains("满10.00元可用"))
        var tab: HomePageTabType? = null
        // Captures whatever the page posts on main_tab_switch; using a packet must post Home and
        // finish the page.
        com.jeremyliao.liveeventbus.LiveEventBus.get("main_tab_switch", HomePageTabType::class.java).observeForever { tab = it }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use).performClick()
        idleUntil { tab != null }
        assertEquals(HomePageTabType.Home, tab)
        assertTrue(a.isFinishing)
    }

    private fun unbindPage(account: String) = launch(UnBindAlipayActivity::class.java,
        Intent(app, UnBindAlipayActivity::class.java).putExtra("alipay_account", account))

    /**
     * Clicks unbind, waits for the confirm dialog to be added, then presses its confirm button.
     */
    private fun confirmUnbind(a: UnBindAlipayActivity) {
        a.findViewById<View>(R.id.btn_unbind).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is UnbindAlipayQsDialog } }
        val d = a.supportFragmentManager.fragments.filterIsInstance<UnbindAlipayQsDialog>().first()
        d.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    }

    @Test
    fun unbindAlipayConfirmUnbindsAndCloses() {
        loginAs("13700000003")
        // Seeds the cached account so its removal after unbinding can be checked.
        userCache().put("user_alipay_account", "xg***@mail.example")
        val a = unbindPage("xg***@mail.example")
        assertEquals("xg***@mail.example", a.findViewById<android.widget.TextView>(R.id.tv_account).text.toString())
        confirmUnbind(a)
        idleUntil { a.isFinishing && toast() == "解绑成功" }
        // The server record's account becomes an empty string, while the cache key is removed
        // entirely.
        assertEquals("", user("13700000003").str("alipay_account"))
        assertFalse(userCache().contains("user_alipay_account"))
    }

    @Test
    fun unbindCancelClosesOnlyTheDialog() {
        loginAs("13800000001")
        val a = unbindPage("xm***@mail.example")
        a.findViewById<View>(R.id.btn_unbind).performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is UnbindAlipayQsDialog } }
        a.supportFragmentManager.fragments.filterIsInstance<UnbindAlipayQsDialog>().first()
            .requireView().findViewById<View>(R.id.btn_cancel).performClick()
        // Cancel must remove only the dialog; the page stays open.
        idleUntil { a.supportFragmentManager.fragments.none { it is UnbindAlipayQsDialog } }
        assertFalse(a.isFinishing)
    }

    @Test
    fun unbindErrorShowsServerMessageAndKeepsPage() {
        loginAs("13900000002")
        val a = unbindPage("xh***@mail.example")
        confirmUnbind(a)
        // This user has no Alipay account bound on the server, so its error text is toasted and
        // the page stays.
        idleUntil { toast() == "尚未绑定支付宝" }
        assertFalse(a.isFinishing)
    }
}
