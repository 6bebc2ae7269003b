/*
 * Drives the favorites tab and the browsing-history page end to end under Robolectric, against the
 * shared TestServer stub whose JSON data each test edits directly. The collect and history helpers
 * overwrite this phone's arrays, addAccounts appends gid-99 accounts, and tearDown removes those
 * accounts and tears down the activities recorded in started. favorites and browse log in and open
 * a page. Conditions built from shownIds, ready and rows are then polled with idleUntil until the
 * RecyclerViews show the expected ids. tap resets the click guard before each click, and next
 * reads the activity a tap started.
 */
package com.bz.zh

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bz.zh.extension.userCache
import com.bz.zh.ui.detail.RentDetailActivity
import com.bz.zh.ui.favorite.AccountCollectionAdapter
import com.bz.zh.ui.favorite.AccountCollectionFragment
import com.bz.zh.ui.favorite.BrowseCollectionActivity
import com.bz.zh.ui.favorite.BrowseCollectionAdapter
import com.bz.zh.ui.favorite.BrowseCollectionParentFragment
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.search.CollectSearchActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.util.ClickGuard
import com.bz.zh.vo.IndexGameListVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.str

@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    /**
     * The getter is read on every use, so it always returns the application Robolectric set up for
     * the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val s get() = TestServer.server
    private val phone = "13500000005"
    /**
     * Every controller a test builds is added here so that tearDown can finish its lifecycle.
     */
    private val started = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        // The server data outlives a single test, and later tests compare shownIds and the
        // recommendation list against s.accounts(). Leftover copies of account 1001 would
        // therefore change what those tests see.
        s.data.getAsJsonArray("accounts").removeAll { it.str("gid") == "99" }
        // Activities already destroyed are skipped; the rest are paused, stopped and destroyed,
        // and the idle that follows runs whatever those callbacks posted before the next test
        // starts.
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * first throws NoSuchElementException when the seeded data has no user with this phone, so
     * every helper built on user() depends on that seed entry.
     */
    private fun user() = s.users().first { it.str("phone") == phone }
    /** 本测试用户的收藏，按收藏先后 */
    private fun collect(vararg ids: String) = user().add("collections", JsonArray().apply { ids.forEach { add(it) } })
    private fun collected() = user().getAsJsonArray("collections").map { it.asString }

    private fun favorites(): Pair<MainActivity, AccountCollectionFragment> {
        loginAs(phone)
        val c = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.MyCollection)).setup()
        started.add(c)
        val a = c.get()
        idleUntil { a.supportFragmentManager.fragments.any { it is AccountCollectionFragment && it.isResumed } }
        // Returns the fragment instance that was found resumed; callers reach its views through
        // requireView, which throws once the view is gone.
        return a to a.supportFragmentManager.fragments.filterIsInstance<AccountCollectionFragment>().first()
    }

    private fun View.v(id: Int): View = findViewById(id)
    /**
     * Reads only the children currently laid out, not the adapter's data. shownIds maps each such
     * row to the first server account whose pn ends one of the row's texts, and drops rows with no
     * match.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    /** 列表里显示的账号 id（标题 TextView 以账号标题结尾） */
    private fun shownIds(rv: RecyclerView) = rows(rv).mapNotNull { r ->
        s.accounts().firstOrNull { a -> shownTexts(r).any { it.endsWith(a.str("pn")!!) } }?.str("id")
    }
    /** 测试自己的账号（gid 99，不属任何游戏），@After 里拿掉 */
    private fun addAccounts(vararg ids: String) = ids.forEach { id ->
        s.data.getAsJsonArray("accounts").add(s.account("1001").deepCopy().apply {
            // The deep copy leaves account 1001 itself unchanged and gives each new account all of
            // 1001's other fields. Only id, gid and pn differ, and the pn suffix is what shownIds
            // matches on.
            addProperty("id", id); addProperty("gid", "99"); addProperty("pn", "收藏测试号$id")
        })
    }
    /**
     * Prefers the text inside the toast's own view and falls back to Robolectric's recorded toast
     * text; returns null when no toast has been shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        @Suppress("DEPRECATION") val v = t.view
        ((v as? TextView) ?: v?.findViewById(android.R.id.message))?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }
    /** 先让时钟走过防连点的间隔，再点；列表行共用的防连点计时跨测试保留（每个测试的时钟从头走），先清掉 */
    private fun tap(v: View) {
        // Advancing the fake clock by 600 ms also runs any delayed work that falls due within that
        // span before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        (ClickGuard::class.java.getDeclaredField("lastClicks").apply { isAccessible = true }.get(ClickGuard) as MutableMap<*, *>).clear()
        v.performClick()
    }
    /** 等主线程把对话框等跑完，取下一个打开的页面 */
    private fun next(a: android.app.Activity): Intent = idleUntil { true }.let { shadowOf(a).nextStartedActivity }
    /** 列表停稳：没有加载更多在途（每次加载结束骨架屏 hide 都会重设 adapter、重建行） */
    private fun ready(rv: RecyclerView) = (rv.adapter as? BaseQuickAdapter<*, *>)?.loadMoreModule?.loadMoreStatus.let { it != null && it != LoadMoreStatus.Loading }
    private fun list(f: AccountCollectionFragment) = f.requireView().v(R.id.rcv_collection) as RecyclerView

    /** 手指在刷新布局上往下拉再松开 */
    private fun pull(layout: View) {
        // Each event is created at x 100 with the given y and dispatched to the layout at once.
        // The sequence is a press at y 10, moves to 300 and 600, and a release at 600, which makes
        // a 590-pixel downward drag.
        fun ev(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 100f, y, 0).also { layout.dispatchTouchEvent(it) }
        ev(MotionEvent.ACTION_DOWN, 10f); ev(MotionEvent.ACTION_MOVE, 300f); ev(MotionEvent.ACTION_MOVE, 600f); ev(MotionEvent.ACTION_UP, 600f)
        // Lets 500 ms of fake time pass so that the work posted by the release has run before the
        // caller starts polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun favoritesListNewestFirstWithRecommendationsAndRefresh() {
        // JsonObject.add replaces an existing member, so each collect call overwrites the whole
        // collections array instead of appending to it; a later call is how the server gains a new
        // favorite.
        collect("1001", "1002", "2001")
        val (a, f) = favorites()
        val root = f.requireView()
        // The ids were collected in the order 1001, 1002, 2001 and the list shows the newest
        // first, so the expected order is the reverse.
        idleUntil { shownIds(list(f)) == listOf("2001", "1002", "1001") && ready(list(f)) }
        // 不多于 5 条：下方推荐可租的账号；点推荐的一条变暗并打开其详情
        val rec = root.v(R.id.rcv_recommend) as RecyclerView
        idleUntil { root.v(R.id.ll_recommend).isShown && rec.childCount > 0 }
        // The recommendations must be the server's zt == 0 accounts in server order, cut to the
        // number of rows shown, so this check depends on the seed order.
        assertEquals(s.accounts().filter { it.get("zt").asInt == 0 }.map { it.str("id") }.take(rec.childCount), shownIds(rec))
        tap(rec.getChildAt(0).v(R.id.ll_root))
        idleUntil { true }
        // The idle first runs the click's posted work; an alpha of 0.5 on the introduction text
        // marks the tapped recommendation as dimmed.
        assertEquals(0.5f, rec.getChildAt(0).v(R.id.tv_rent_introduce).alpha)
        val next = next(a)
        assertEquals(RentDetailActivity::class.java.name, next.component!!.className)
        assertEquals(shownIds(rec)[0], next.getStringExtra("id"))
        // 下拉刷新取回服务端的新收藏
        collect("1001", "1002", "2001", "3001")
        // The fourth id reaches the screen only through this pull, because nothing else reloads
        // the list.
        pull(root.v(R.id.refresh_layout))
        idleUntil { shownIds(list(f)) == listOf("3001", "2001", "1002", "1001") }
    }

    @Test
    fun rentStatusFilterListsRentableOrRented() {
        collect("1001", "1002", "2001", "3001")
        val (_, f) = favorites()
        val root = f.requireView()
        idleUntil { shownIds(list(f)).size == 4 }
        root.v(R.id.rb_rent_y).performClick()
        // Under rb_rent_y only 1002 drops out, and under rb_rented only 1002 appears, which
        // matches its status in the seed data.
        idleUntil { shownIds(list(f)) == listOf("3001", "2001", "1001") }
        root.v(R.id.rb_rented).performClick()
        idleUntil { shownIds(list(f)) == listOf("1002") }
        root.v(R.id.rb_rent_all).performClick()
        idleUntil { shownIds(list(f)).size == 4 }
    }

    @Test
    fun manageSelectsAndDeletesExactlyTheSelectedThenShowsEmpty() {
        collect("1001", "1002", "2001")
        val (_, f) = favorites()
        val root = f.requireView()
        val edit = root.v(R.id.tv_edit) as TextView
        val del = root.v(R.id.tv_collect_cancel) as TextView
        idleUntil { shownIds(list(f)).size == 3 && ready(list(f)) }
        tap(edit)
        // Manage mode shows as the edit label switching to "取消" together with the bottom action
        // bar; every visible row must then show its checkbox.
        idleUntil { edit.text == "取消" && root.v(R.id.ll_bottom_action).isShown }
        assertEquals(listOf(true, true, true), rows(list(f)).map { it.v(R.id.cb_choose).isShown })
        tap(del)
        // With nothing selected, the delete button produces only the zero-count toast.
        idleUntil { toast() == "选择个数不能为0" }
        // Rows are listed newest first, so indexes 0 and 2 are 2001 and 1001, which leaves 1002;
        // the delete label counts the selection as "删除(2)".
        rows(list(f))[0].v(R.id.cb_choose).performClick()
        rows(list(f))[2].v(R.id.cb_choose).performClick()
        assertEquals("删除(2)", del.text.toString())
        tap(del)
        idleUntil { shownIds(list(f)) == listOf("1002") }
        // collected() reads the server array, so this confirms the deletion reached the server and
        // did not just change the screen.
        assertEquals(listOf("1002"), collected())
        idleUntil { edit.text == "管理" && !root.v(R.id.ll_bottom_action).isShown }
        tap(edit)
        idleUntil { edit.text == "取消" }
        // cb_multi selects every row, so the next delete empties the list and the empty-state hint
        // becomes the only text left.
        root.v(R.id.cb_multi).performClick()
        tap(del)
        idleUntil { shownTexts(list(f)) == listOf(app.getString(R.string.empty_no_data_hint1)) }
        assertEquals(emptyList<String>(), collected())
    }

    /** 11 条收藏分两页加载；行上的删除图标只删这一条：7 与 70 是 700 的子串，也留着 */
    @Test
    fun loadMoreThenRowDeleteIconRemovesOnlyThatIdExactly() {
        // Eleven ids listed oldest first: 7, 70 and 700, then 71 through 78.
        val ids = listOf("7", "70", "700") + (71..78).map { "$it" }
        addAccounts(*ids.toTypedArray())
        collect(*ids.toTypedArray())
        val (_, f) = favorites()
        // The longer 15000 timeout allows for two pages to load; reversed, the list reads 78 down
        // to 71, then 700, 70 and 7.
        idleUntil(15000) { shownIds(list(f)) == ids.reversed() && ready(list(f)) }
        // Index 8 of that reversed list is 700, whose row sits between 71 and 70.
        tap(rows(list(f))[8].v(R.id.iv_delete))
        idleUntil(15000) { shownIds(list(f)) == ids.reversed() - "700" }
        // The minus operator removes only the first equal element, so both sides keep the other
        // ten ids in their original order.
        assertEquals(ids - "700", collected())
    }

    /** 全选最多 30 条，按列表顺序 */
    @Test
    fun selectionIsCappedAt30() {
        val adapter = AccountCollectionAdapter()
        // Thirty-one rows with only the id set, one more than the cap.
        adapter.setList((1..31).map { IndexGameListVO(id = "$it") })
        var count = -1
        // count starts at -1 so that the assertion also fails if the listener never fires.
        adapter.setOnSelectionChangedListener { count = it }
        adapter.selectAll(true)
        assertEquals(30, count)
        // The joined ids run from 1 to 30 in list order, so the row left out is the 31st.
        assertEquals((1..30).joinToString(","), adapter.getSelectedIdsJoined())
    }

    @Test
    fun rowsOpenDetailRentButtonAndGallery() {
        collect("1001", "1002")
        val (a, f) = favorites()
        idleUntil { shownIds(list(f)) == listOf("1002", "1001") && ready(list(f)) }
        // The default given to getBooleanExtra is the opposite of the expected value, so a missing
        // isBrowser extra fails the comparison instead of passing by default.
        fun opened(browse: Boolean) = next(a).let { "${it.getStringExtra("id")} ${it.getBooleanExtra("isBrowser", !browse)}" }
        // Row 0 is 1002, whose rent button is hidden; row 1 is 1001, whose rent button opens
        // detail with isBrowser false.
        assertEquals(false, rows(list(f))[0].v(R.id.tv_do_rent).isShown)
        tap(rows(list(f))[0].v(R.id.ll_root))
        assertEquals("1002 true", opened(true))
        tap(rows(list(f))[1].v(R.id.tv_do_rent))
        assertEquals("1001 false", opened(false))
        // The gallery for row 1 (1001) shows "1/2", and its detail link then opens 1001 in browse
        // mode.
        gallery(rows(list(f))[1], "1/2")
        assertEquals("1001 true", opened(true))
    }

    /** 点行上的图：图片浏览打开，显示“1/N”，其“查看账号详情”打开详情 */
    private fun gallery(row: View, index: String) {
        tap(row.v(R.id.iv_home_list))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = ShadowDialog.getLatestDialog()
        assertEquals(index, d.findViewById<TextView>(R.id.tv_index).text.toString())
        // The detail link is tapped before the dialog is dismissed, so the caller's next() reads
        // the detail page started by this tap.
        tap(d.findViewById(R.id.tv_to_rent_desc))
        d.dismiss()
    }

    /** 服务端没给图片列表的账号：收藏与足迹里点图都打开图片浏览，显示“1/0” */
    @Test
    fun galleryOfAnAccountWithoutImagesStillOpens() {
        addAccounts("98")
        // The images field is removed only from the server's copy of account 98, so the app
        // receives no images field for that account.
        s.account("98").remove("images")
        collect("98")
        val (_, f) = favorites()
        idleUntil { shownIds(list(f)) == listOf("98") && ready(list(f)) }
        gallery(rows(list(f))[0], "1/0")
        // The same account is then placed in today's history (day 1), to check that a history row
        // handles it the same way.
        history("98" to 1)
        val a = browse()
        idleUntil { shownIds(dayList(a)) == listOf("98") && ready(dayList(a)) }
        gallery(rows(dayList(a))[0], "1/0")
    }

    @Test
    fun searchFindsCollectedAccountsByKeyword() {
        collect("1001", "1002")
        val (a, f) = favorites()
        tap(f.requireView().v(R.id.ivSearch))
        val next = next(a)
        assertEquals(CollectSearchActivity::class.java.name, next.component!!.className)
        val c = Robolectric.buildActivity(CollectSearchActivity::class.java, next).setup().also { started.add(it) }
        c.get().findViewById<EditText>(R.id.et_search).setText("全英雄")
        tap(c.get().findViewById(R.id.tv_search))
        idleUntil { shownIds(c.get().findViewById(R.id.rcv_search)) == listOf("1001") }
    }

    @Test
    fun customerServiceOpensServiceOrLoginWhenLoggedOut() {
        val (a, f) = favorites()
        tap(f.requireView().v(R.id.iv_kf))
        assertEquals(CustomerServiceActivity::class.java.name, next(a).component!!.className)
        userCache().put("user_token", "")
        tap(f.requireView().v(R.id.iv_kf))
        assertTrue(next(a).component!!.className.contains("Login"))
    }

    // region 足迹
    private fun history(vararg rows: Pair<String, Int>) = user().add("history", JsonArray().apply {
        // Overwrites this user's history array with hid/day entries; day is the 1-based pager
        // page, matching day_type in dayList.
        rows.forEach { (id, day) -> add(JsonObject().apply { addProperty("hid", id); addProperty("day", day) }) }
    })

    /** 从个人中心“我的足迹”打开，带它给的 extra */
    private fun browse(): BrowseCollectionActivity {
        loginAs(phone)
        val intent = Intent(app, BrowseCollectionActivity::class.java).putExtra("tab_index", 1)
        return Robolectric.buildActivity(BrowseCollectionActivity::class.java, intent).setup().also { started.add(it) }.get()
    }
    private fun pager(a: BrowseCollectionActivity) = a.findViewById<ViewPager2>(R.id.viewpager)
    /** 当前页的足迹列表 */
    private fun dayList(a: BrowseCollectionActivity): RecyclerView {
        val parent = a.supportFragmentManager.fragments.first { it is BrowseCollectionParentFragment }
        // Picks the child fragment whose day_type equals currentItem + 1, so pager page 3 gives
        // the day_type 4 list. first throws while that page is not created yet, which is why
        // callers poll this inside idleUntil.
        val page = parent.childFragmentManager.fragments.first { it.requireArguments().getInt("day_type") == pager(a).currentItem + 1 }
        return page.requireView().findViewById(R.id.rcv_browse)
    }

    @Test
    fun browseHistoryDayTabsFollowTapsAndSwipesAndRowsOpenDetailAndGallery() {
        history("1001" to 1, "2001" to 1, "1002" to 2, "3001" to 4)
        val a = browse()
        assertEquals("足迹", shownTexts(a.findViewById(R.id.title_bar)).first())
        // Day 1 holds 1001 and then 2001, so newest first reads 2001, 1001; the day 2 and day 4
        // rows stay off this page.
        idleUntil { shownIds(dayList(a)) == listOf("2001", "1001") && ready(dayList(a)) }
        assertEquals("今天", (rows(dayList(a))[0].v(R.id.tv_rent_date) as TextView).text.toString())
        // The gallery for 2001 shows "1/3", and its detail link passes 2001 as the id.
        gallery(rows(dayList(a))[0], "1/3")
        assertEquals("2001", next(a).getStringExtra("id"))
        // Tapping rb1 must move the pager to page 1.
        a.findViewById<View>(R.id.rb1).performClick()
        idleUntil { pager(a).currentItem == 1 && shownIds(dayList(a)) == listOf("1002") }
        // Setting the page directly must check rb3 in return, so tabs and pages stay linked in
        // both directions.
        pager(a).currentItem = 3
        idleUntil { a.findViewById<RadioGroup>(R.id.rg_top_filter).checkedRadioButtonId == R.id.rb3 && shownIds(dayList(a)) == listOf("3001") && ready(dayList(a)) }
        tap(rows(dayList(a))[0].v(R.id.ll_root))
        assertEquals("3001", next(a).getStringExtra("id"))
    }

    /** 12 条“更早”的足迹：滑到底加载第二页；服务端多了一条，下拉刷新后排在最前 */
    @Test
    fun browseHistoryLoadsMoreAndRefreshes() {
        val ids = (81..92).map { "$it" }
        addAccounts(*ids.toTypedArray())
        history(*ids.map { it to 4 }.toTypedArray())
        val a = browse()
        a.findViewById<View>(R.id.rb3).performClick()
        // rb3 selects page 3, whose list holds all twelve day-4 entries; the wait ends as soon as
        // the first page of data has arrived.
        idleUntil { pager(a).currentItem == 3 && (dayList(a).adapter as? BrowseCollectionAdapter)?.data?.isNotEmpty() == true }
        val adapter = dayList(a).adapter as BrowseCollectionAdapter
        // Scrolling to the last row is what makes the list load the remaining entries.
        dayList(a).scrollToPosition(adapter.itemCount - 1)
        idleUntil { adapter.data.size == 12 }
        // The twelve entries were added in order 81 to 92, so newest first is 92 down to 81.
        assertEquals(ids.reversed(), adapter.data.map { it.rentListBean!!.id })
        // A thirteenth entry is added straight to the server array, and the page sees it only
        // after the pull.
        user().getAsJsonArray("history").add(JsonObject().apply { addProperty("hid", "1001"); addProperty("day", 4) })
        pull(dayList(a).parent as View)
        // The refresh reloads only the first page, so the adapter drops back to 10 rows with 1001
        // on top.
        idleUntil { adapter.data.size == 10 && shownIds(dayList(a)).first() == "1001" }
    }

    @Test
    fun emptyPeriodShowsEmptyStateWhoseGoShoppingClosesAndSelectsHome() {
        // An empty history array leaves every page with nothing to show.
        history()
        loginAs(phone)
        // MainActivity is opened first on the user-center tab, so that a main page exists whose
        // bottom bar can switch to home.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, HomePageTabType.UserCenter)).setup().also { started.add(it) }.get()
        val a = browse()
        idleUntil { shownTexts(dayList(a)).contains(app.getString(R.string.empty_no_data_hint2)) }
        // A depth-first search of the view tree for a TextView reading "去逛逛"; it returns the first
        // match or null.
        fun go(v: View): View? = if (v is TextView && v.text == "去逛逛") v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { go(g.getChildAt(it)) } }
        tap(go(dayList(a))!!)
        assertTrue(a.isFinishing)
        // The tap must finish the history page and make the main page select bottom-bar item 0.
        idleUntil { main.findViewById<ViewGroup>(R.id.bottom_bar).getChildAt(0).isSelected }
    }
    // endregion
}
