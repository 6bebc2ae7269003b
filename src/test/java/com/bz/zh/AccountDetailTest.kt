/*
 * Robolectric tests for the rent detail screen, run against the data behind TestServer.server.
 * They cover opening it from AccountDetailDialog, the title, price, description and attribute
 * grid, switching between the account and helper panes, equipment and role rows, collecting, and
 * the rent and customer-service buttons. Most tests build RentDetailActivity with an "id" extra,
 * wait on view conditions through idleUntil, then check views, server-side user data, or the next
 * intent Robolectric recorded as started.
 */
package com.bz.zh

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.extension.userCache
import com.bz.zh.net.Api
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.detail.RentEquipmentCommonActivity
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.order.PlaceOrderDialogActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.str

@RunWith(RobolectricTestRunner::class)
class AccountDetailTest {
    /** Opens the detail screen as AccountDetailDialog does and waits until the account info pane is filled. */
    private fun open(id: String): RentDetailActivity {
        // Referenced before the activity is built; the value itself is discarded.
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), RentDetailActivity::class.java).putExtra("id", id)
        // setup() runs create, start and resume, so views can be looked up right away.
        val a = Robolectric.buildActivity(RentDetailActivity::class.java, intent).setup().get()
        // Nullable lookups, because either view may not be in the hierarchy yet when the condition
        // is checked.
        idleUntil { a.findViewById<RecyclerView?>(R.id.rv_account_desc)?.adapter != null || a.findViewById<TextView?>(R.id.tv_account_desc)?.text?.isNotEmpty() == true }
        return a
    }

    private fun grid(a: RentDetailActivity) = a.findViewById<RecyclerView>(R.id.rv_account_desc)

    @Test
    fun dialogOpensTheDetailOfItsAccount() {
        // A bare FragmentActivity is enough to host the dialog.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountDetailDialog.newInstance("1001", from = "test").show(host.supportFragmentManager)
        // Runs pending main-looper work so the dialog's transaction and any activity start take
        // place.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // nextStartedActivity pops the oldest recorded intent.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(RentDetailActivity::class.java.name, next.component!!.className)
        assertEquals("1001", next.getStringExtra("id"))
    }

    @Test
    fun detailShowsTheAccountAndTabsSwitch() {
        // An empty token is what collectLoggedOutOpensLogin uses to act as logged out.
        userCache().put("user_token", "")
        val a = open("1001")
        val top = a.findViewById<View>(R.id.fcv_top_area)
        assertEquals("V8贵族 全英雄 120皮肤", top.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("3.5元/时", top.findViewById<TextView>(R.id.tv_price).text)
        assertEquals("全英雄满铭文，可排位", a.findViewById<TextView>(R.id.tv_account_desc).text)
        assertEquals(3, (grid(a).adapter as com.bz.zh.ui.detail.AccountDescAdapter).data.size)
        // Three entries give three columns; the next test expects two columns for two entries.
        assertEquals(3, (grid(a).layoutManager as GridLayoutManager).spanCount)
        // Tapping the helper title hides the account pane and shows the helper pane; tapping the
        // account title switches back.
        a.findViewById<View>(R.id.fl_helper_title).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.fl_account_content).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fl_helper_content).visibility)
        a.findViewById<View>(R.id.fl_account_title).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fl_account_content).visibility)
    }

    @Test
    fun gridDropsZeroSkinsAndUsesTwoColumnsForTwoEntries() {
        val a = open("5001")
        val items = (grid(a).adapter as com.bz.zh.ui.detail.AccountDescAdapter).data
        // Per this test's name, the account's zero skin count is left out of the grid.
        assertEquals(listOf("英雄", "段位"), items.map { it.name })
        val lm = grid(a).layoutManager as GridLayoutManager
        assertEquals(2, lm.spanCount)
        // Decoration widths exist only after a real layout pass.
        lay(a)
        // 两列的间距：左右外边一样宽
        assertEquals(lm.getLeftDecorationWidth(grid(a).getChildAt(0)), lm.getRightDecorationWidth(grid(a).getChildAt(1)))
    }

    private fun lay(a: RentDetailActivity) {
        val root = a.window.decorView
        // A 1080px-wide window; AT_MOST lets the content take its natural height up to 5000px.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
    }

    @Test
    fun roleScreenshotOpensTheImageBrowser() {
        val a = open("6001")
        // Unlike the account pane, the role list gets its own wait before use.
        idleUntil { a.findViewById<RecyclerView?>(R.id.rv_role)?.adapter != null }
        // Switches to the helper pane so the role rows are visible before layout.
        a.findViewById<View>(R.id.fl_helper_title).performClick()
        lay(a)
        a.findViewById<RecyclerView>(R.id.rv_role).getChildAt(1).findViewById<View>(R.id.iv_role_capture).performClick()
        val d = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        // Digs into the dialog's content to its ViewPager2 and expects exactly one page.
        assertEquals(1, (d.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup)
            .let { (it.getChildAt(0) as androidx.viewpager2.widget.ViewPager2).adapter!!.itemCount })
    }

    /** Lays out the equipment list and taps its first group's count. */
    private fun tapFirstEquipCount(a: RentDetailActivity): Intent {
        idleUntil { a.findViewById<RecyclerView?>(R.id.rv_equip)?.adapter != null }
        a.findViewById<View>(R.id.fl_helper_title).performClick()
        lay(a)
        val row = a.findViewById<RecyclerView>(R.id.rv_equip).getChildAt(0)
        // The expected first group label depends on the open account id; the failure message lists
        // every text found in the row.
        assertTrue(shownTexts(row).toString(), shownTexts(row).containsAll(listOf(if (a.intent.getStringExtra("id") == "5001") "英雄皮肤" else "枪械")))
        row.findViewById<View>(R.id.ll_num).performClick()
        return shadowOf(a).nextStartedActivity
    }

    /** 页面重建后装备一栏只有一份 */
    @Test
    fun recreatingTheScreenKeepsOneEquipmentSection() {
        TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), RentDetailActivity::class.java).putExtra("id", "5001")
        val c = Robolectric.buildActivity(RentDetailActivity::class.java, intent).setup()
        idleUntil { c.get().findViewById<RecyclerView?>(R.id.rv_equip)?.adapter != null }
        // Recreating rebuilds the activity and its fragments, which the count below checks for
        // duplicates.
        c.recreate()
        idleUntil { c.get().findViewById<TextView?>(R.id.tv_account_desc)?.text?.isNotEmpty() == true }
        idleUntil { true }
        // Collects fragments at every nesting depth, since the equipment fragment can sit inside a
        // child FragmentManager.
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // A restored copy plus a newly added one would make this count 2.
        assertEquals(1, all(c.get().supportFragmentManager).count { it is com.bz.zh.ui.detail.RentDetailAccountEquipInfoFragment })
    }

    @Test
    fun equipmentRowOpensTheGroupScreen() {
        val a = open("5001")
        assertTrue(a.findViewById<RecyclerView>(R.id.rv_hero_rank).layoutManager != null)
        val next = tapFirstEquipCount(a)
        assertEquals(RentEquipmentCommonActivity::class.java.name, next.component!!.className)
        assertEquals("5001", next.getStringExtra("hid"))
        // Account 5001 passes gameId 9 to the equipment screen.
        assertEquals(9, next.getIntExtra("gameId", 0))
        assertEquals("英雄皮肤", next.getStringExtra("indexstr"))
    }

    @Test
    fun game443OpensTheGameDataPage() {
        val next = tapFirstEquipCount(open("2001"))
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        // Accounts of game 443 open a web page instead of the equipment screen, with gid, hid and
        // hasTitleBar=false in the query.
        assertEquals("${Api.baseUrl}/Appv2/GameData/index.html?gid=443&hid=2001&hasTitleBar=false", next.getStringExtra("url"))
    }

    @Test
    fun collectAddsThenRemovesAndRecordsTheVisit() {
        loginAs("13900000002")
        // The same user object is read after each action, so these assertions rely on the server
        // updating it in place.
        val user = TestServer.server.users().first { it.str("phone") == "13900000002" }
        val a = open("3001")
        // Opening the detail screen is enough to record a history entry.
        assertTrue(user.getAsJsonArray("history").any { it.str("hid") == "3001" })
        val collect = a.findViewById<TextView>(R.id.tv_collect)
        collect.performClick()
        // Waits for the label to change before checking the server-side collection list.
        idleUntil { collect.text == "已收藏" }
        assertTrue(user.getAsJsonArray("collections").any { it.asString == "3001" })
        collect.performClick()
        idleUntil { collect.text == "收藏" }
        assertTrue(user.getAsJsonArray("collections").none { it.asString == "3001" })
    }

    @Test
    fun collectLoggedOutOpensLogin() {
        userCache().put("user_token", "")
        val a = open("1001")
        a.findViewById<View>(R.id.tv_collect).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun rentNowAndCustomerService() {
        val a = open("1001")
        a.findViewById<View>(R.id.ll_rent_now).performClick()
        // Skips started intents until one has a "data" extra; the sequence ends at null, so
        // first() throws if none is found.
        val order = generateSequence { shadowOf(a).nextStartedActivity }.first { it.hasExtra("data") }
        assertEquals(PlaceOrderDialogActivity::class.java.name, order.component!!.className)
        assertEquals("1001", (order.getSerializableExtra("data") as com.bz.zh.vo.RenterDetailVO).id)
        a.findViewById<View>(R.id.ll_bottom_cs).performClick()
        // The customer-service tap is checked against the next recorded intent after the order
        // one.
        assertEquals(CustomerServiceActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
