/*
 * Drives the order tab of the main screen under Robolectric against the in-process TestServer,
 * whose user records the tests read for expected values and sometimes edit to set up data. Each
 * test goes through openTab, which logs in, builds a MainActivity, switches to the order tab and
 * returns its OrderListFragment; every controller built is kept in started so tearDown can wind it
 * down. Expected lists are the user's order ids, newest first and cut to 20, compared with the ids
 * the page adapter holds. Dialogs, toasts, guide overlays and started intents are read back
 * through the fragment managers and Robolectric shadows.
 */
package com.bz.zh

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.cacheStore
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.ui.order.OrderFilterDialog
import com.bz.zh.ui.order.OrderLimitHintDialog
import com.bz.zh.ui.order.OrderListQuestionDialog
import com.bz.zh.ui.order.OrderPunishListActivity
import com.bz.zh.ui.order.OrderSearchActivity
import com.bz.zh.widget.guide.GuideView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.OrderDetailActivity
import com.bz.zh.ui.order.OrderListAdapter
import com.bz.zh.ui.order.OrderListFragment
import com.bz.zh.widget.indicator.ScaleClipTitleView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.list
import stub.server.str

@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    /**
     * Every activity controller the tests build, in build order; tearDown walks all of them, and a
     * test can take the last entry as the screen it opened most recently.
     */
    private val started = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Runs the work the destroy calls queued on the main looper, so it does not carry over
        // into the next test.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** 登录后打开主页的订单 tab */
    private fun openTab(phone: String): OrderListFragment {
        // Reads TestServer.server before logging in, so whatever its first access sets up is in
        // place for loginAs and for the activity.
        TestServer.server
        loginAs(phone)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }
        // The third child of the bottom bar opens the order tab; if no OrderListFragment is
        // attached afterwards, first throws NoSuchElementException and the test fails there.
        c.get().findViewById<ViewGroup>(R.id.bottom_bar).getChildAt(2).performClick()
        idleUntil { true }
        return c.get().supportFragmentManager.fragments.first { it is OrderListFragment } as OrderListFragment
    }

    private fun pager(f: OrderListFragment) = f.requireView().findViewById<ViewPager2>(R.id.view_page2)
    /**
     * Page fragments are found by the tag f plus the page index, the tag ViewPager2's
     * FragmentStateAdapter uses when item ids equal positions; the !! fails the test when page i
     * has not been created yet.
     */
    private fun page(f: OrderListFragment, i: Int) = f.childFragmentManager.findFragmentByTag("f$i")!!.requireView().findViewById<RecyclerView>(R.id.rv_order)
    private fun shownIds(f: OrderListFragment, i: Int) = (page(f, i).adapter as OrderListAdapter).data.map { it.id }
    /**
     * Builds the expected first page: the user's order ids passed through keep, sorted by ctime
     * newest first, cut to 20. ctime strings share one zero-padded format, so sorting them as text
     * gives time order; with 25 orders and no filter the 20 newest ids come back.
     */
    private fun orders(phone: String, keep: (JsonObject) -> Boolean = { true }) =
        TestServer.server.users().first { it.str("phone") == phone }.list("orders").map { it.asJsonObject }
            .filter(keep).sortedByDescending { it.str("ctime") }.map { it.str("id") }.take(20)

    /**
     * Depth-first search from v for the first ScaleClipTitleView whose text equals text; null when
     * none matches, so callers use !! to fail on a missing tab title.
     */
    private fun titleView(v: View, text: String): ScaleClipTitleView? = if (v is ScaleClipTitleView && v.text == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { titleView(g.getChildAt(it), text) } }

    @Test
    fun statusPagesListTheOrdersOfTheirStatusAndARowOpensTheDetail() {
        val f = openTab("13800000001")
        val all = orders("13800000001")
        // Page 0 applies no status filter, so it must equal the unfiltered expected list exactly,
        // order included.
        idleUntil { shownIds(f, 0) == all }
        val row = shownTexts(page(f, 0).getChildAt(0))
        assertEquals(true, row.any { it.contains("租金 ¥") && it.contains("小时") })
        titleView(f.requireView(), "进行中")!!.performClick()
        // The wait also requires the f1 fragment to be resumed, so page 1 exists before its list
        // is read.
        idleUntil { pager(f).currentItem == 1 && f.childFragmentManager.findFragmentByTag("f1")?.isResumed == true }
        // Page 1 must hold only orders whose zt is "0", and the last text in its first row is that
        // tab's label.
        val running = orders("13800000001") { it.str("zt") == "0" }
        idleUntil { shownIds(f, 1) == running }
        assertEquals("进行中", shownTexts(page(f, 1).getChildAt(0)).last())
        // A row click must start OrderDetailActivity with that row's order id under orderId;
        // running[0] is the newest order, the one shown in row 0.
        page(f, 1).getChildAt(0).performClick()
        val next = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        assertEquals(running[0], next.getStringExtra("orderId"))
    }

    private fun dialogs(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
    /**
     * Takes the latest toast's text from its view when the view is a TextView or holds one under
     * android.R.id.message, otherwise ShadowToast's stored text; null when no toast was shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view.let { v -> (v as? TextView ?: v?.findViewById<TextView>(android.R.id.message))?.text?.toString() }
        ?: ShadowToast.getTextOfLatestToast()
    private fun fines(phone: String) = TestServer.server.users().first { it.str("phone") == phone }.list("fines").map { it.asJsonObject }

    /**
     * Appends an order to the server-side record u with only the fields the list and the sort
     * need; every order added this way has zt "2".
     */
    private fun addOrder(u: JsonObject, id: String, ctime: String) = u.list("orders").add(JsonObject().apply {
        addProperty("id", id); addProperty("hid", "3001"); addProperty("hours", 1); addProperty("zt", "2"); addProperty("ctime", ctime)
    })

    @Test
    fun pullRefreshReloadsAndScrollingToTheEndLoadsTheNextPage() {
        val u = TestServer.server.users().first { it.str("phone") == "13400000084" }
        // Adds 25 orders with ids 960001 to 960025 and ctime rising with the id, so together with
        // the user's own orders there is a full first page of 20 and more left for a second page.
        for (i in 1..25) addOrder(u, "96%04d".format(i), "2026-09-%02d 08:00:00".format(i))
        val f = openTab("13400000084")
        // Recomputed on every call, so it includes orders added later in the test.
        fun all() = u.list("orders").map { it.asJsonObject }.sortedByDescending { it.str("ctime") }.map { it.str("id") }
        idleUntil { shownIds(f, 0) == all().take(20) }
        // Its ctime is later than any order added above, so after a refresh it must head the first
        // page.
        addOrder(u, "970001", "2026-10-02 08:00:00")
        // The gesture goes to the list's parent: a press near the top, a drag down to y 900 and a
        // release there.
        val root = page(f, 0).parent as ViewGroup
        for ((a, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f))
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 100f, y, 0))
        // Gives one second of main-looper time for the time-driven part of the release to run
        // before the reloaded page is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        idleUntil { shownIds(f, 0) == all().take(20) }
        // Scrolling to position 20, one past the last loaded row, must load the next page, after
        // which the adapter holds every order.
        page(f, 0).scrollToPosition(20)
        // Captured once, so the wait below compares against a fixed list.
        val all = all()
        idleUntil { shownIds(f, 0) == all }
    }

    @Test
    fun filterChoicesAreKeptAndTheVisiblePageReloadsWithThem() {
        val f = openTab("13800000001")
        idleUntil { shownIds(f, 0) == orders("13800000001") }
        // Ticking cb_filter_one in OrderFilterDialog and confirming must reload page 0 without
        // orders whose zt is "3" and leave isFilterOne set in the fragment's view model.
        f.requireView().findViewById<View>(R.id.iv_top_bar_filter).performClick()
        idleUntil { dialogs(f.requireActivity()).any { it is OrderFilterDialog } }
        val d = dialogs(f.requireActivity()).first { it is OrderFilterDialog }.requireView()
        d.findViewById<CheckBox>(R.id.cb_filter_one).isChecked = true
        d.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { shownIds(f, 0) == orders("13800000001") { it.str("zt") != "3" } }
        assertTrue(f.viewModel.isFilterOne())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        f.requireView().findViewById<View>(R.id.iv_top_bar_filter).performClick()
        // The second wait needs a dialog whose view exists, because the check box is read from
        // that view.
        idleUntil { dialogs(f.requireActivity()).any { it is OrderFilterDialog && it.view != null } }
        // The reopened dialog starts ticked, so the choice outlives the dialog that made it.
        assertTrue(dialogs(f.requireActivity()).first { it is OrderFilterDialog }.requireView().findViewById<CheckBox>(R.id.cb_filter_one).isChecked)
    }

    @Test
    fun searchFindsTheUsersOrdersByKeywordAndTheQuestionOpensItsDialog() {
        val f = openTab("13800000001")
        f.requireView().findViewById<View>(R.id.iv_top_bar_search).performClick()
        // The search icon only starts OrderSearchActivity; the test builds that activity from the
        // very intent that was started.
        val next = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(OrderSearchActivity::class.java.name, next.component!!.className)
        val a = Robolectric.buildActivity(OrderSearchActivity::class.java, next).setup().also { started.add(it) }.get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_order)
        a.findViewById<EditText>(R.id.et_search).setText("战神")
        a.findViewById<View>(R.id.tv_search).performClick()
        idleUntil { rv.childCount > 0 }
        // The keyword must match exactly the orders for account 2001, newest first.
        assertEquals(orders("13800000001") { it.str("hid") == "2001" }, (rv.adapter as OrderListAdapter).data.map { it.id })
        a.findViewById<EditText>(R.id.et_search).setText("没有这个号")
        a.findViewById<View>(R.id.tv_search).performClick()
        idleUntil { toast() == "没有找到相关订单" }
        // The question icon is on the order tab itself, reached while the search activity is still
        // open.
        f.requireView().findViewById<View>(R.id.tv_order_question).performClick()
        idleUntil { dialogs(f.requireActivity()).any { it is OrderListQuestionDialog } }
    }

    @Test
    fun fineBannerShowsTheUnpaidCountOnlyWhenThereAreFinesAndOpensTheList() {
        val none = openTab("13800000001")
        idleUntil { shownIds(none, 0).isNotEmpty() }
        // This user has no unpaid fines, so the banner stays GONE once the list has loaded.
        assertEquals(View.GONE, none.requireView().findViewById<View>(R.id.ll_punish).visibility)
        val f = openTab("13400000084")
        val banner = f.requireView().findViewById<View>(R.id.ll_punish)
        idleUntil { banner.visibility == View.VISIBLE }
        // A fine counts as unpaid when it has no paid field; that count is the number in the
        // banner text.
        val n = fines("13400000084").count { it.str("paid") == null }
        assertEquals("您有${n}笔申诉订单待补缴，请尽快支付，逾期将会限制您在平台的正常行为！",
            f.requireView().findViewById<TextView>(R.id.tv_punish_content).text.toString())
        banner.performClick()
        assertEquals(OrderPunishListActivity::class.java.name, shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun payingAFineTakesItFromTheBalanceAndTheBannerFollowsOnResume() {
        val f = openTab("13400000084")
        // openTab has just added MainActivity's controller, so it is the last entry.
        val main = started.last()
        val banner = f.requireView().findViewById<TextView>(R.id.tv_punish_content)
        idleUntil { banner.isShown }
        // Builds the fine list directly rather than from the banner; two unpaid fines are expected
        // as rows.
        val a = Robolectric.buildActivity(OrderPunishListActivity::class.java).setup().also { started.add(it) }.get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_punish)
        idleUntil { rv.childCount == 2 }
        rv.getChildAt(0).findViewById<View>(R.id.tv_punish_pay).performClick()
        idleUntil { toast() == "补缴成功" }
        val u = TestServer.server.users().first { it.str("phone") == "13400000084" }
        // Paying the first fine leaves a balance of 4.00 and only fine 950002 unpaid, and the list
        // drops to one row.
        assertEquals("4.00", u.str("money"))
        assertEquals(listOf("950002"), fines("13400000084").filter { it.str("paid") == null }.map { it.str("id") })
        idleUntil { rv.childCount == 1 }
        rv.getChildAt(0).findViewById<View>(R.id.tv_punish_pay).performClick()
        // The balance left does not cover the second fine, so paying it only shows this toast.
        idleUntil { toast() == "余额不足，请先充值" }
        // Pausing and resuming MainActivity must make the banner show the new count of one.
        main.pause().resume()
        idleUntil { banner.text.startsWith("您有1笔") }
    }

    @Test
    fun busEventsSelectAPageAndShowTheOrderDialogs() {
        val f = openTab("13800000001")
        // Posting 4 on order_status_type must move the pager to page 4.
        LiveEventBus.get<Int>("order_status_type").post(4)
        idleUntil { pager(f).currentItem == 4 }
        LiveEventBus.get<OrderFailEvent>("order_failed_in_order_list").post(OrderFailEvent("账号已被租"))
        idleUntil { dialogs(f.requireActivity()).any { it is OrderFailDialog } }
        LiveEventBus.get<OrderLimitEvent>("order_failed_limit_in_order_list").post(OrderLimitEvent(2, "今日下单已达上限"))
        // The limit event's message must appear in OrderLimitHintDialog's view, so the wait needs
        // that view to exist.
        idleUntil { dialogs(f.requireActivity()).any { it is OrderLimitHintDialog && it.view != null } }
        assertTrue(shownTexts(dialogs(f.requireActivity()).first { it is OrderLimitHintDialog }.requireView()).contains("今日下单已达上限"))
    }

    @Test
    fun filterGuideShowsOnceAndIsRemembered() {
        // Clears the remembered flag so the guide counts as not yet shown.
        cacheStore().putBoolean("app_guide_order_top_filter", false)
        // Looks only at direct children of the window's decor view for a GuideView.
        fun guide(f: OrderListFragment) = (f.requireActivity().window.decorView as ViewGroup).let { d ->
            (0 until d.childCount).map { d.getChildAt(it) }.firstOrNull { it is GuideView } }
        val f = openTab("13800000001")
        idleUntil { guide(f) != null }
        // The flag is already set while the guide is still on screen, before it is dismissed.
        assertTrue(cacheStore().getBoolean("app_guide_order_top_filter"))
        guide(f)!!.performClick()
        assertNull(guide(f))
        // A second login and tab open must not show the guide again, because the flag is set.
        val g = openTab("13800000001")
        idleUntil { shownIds(g, 0).isNotEmpty() }
        assertNull(guide(g))
    }
}
