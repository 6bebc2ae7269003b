/*
 * Drives MainActivity under Robolectric and checks the home screen against the shared TestServer
 * data. It covers tab selection, login redirects, back-to-exit, LiveEventBus-driven badges,
 * reminders, queued popups, the game and account lists, search, banners, app update and APK
 * install. Every activity built through start() is recorded so tearDown can destroy it. Expected
 * lists come from the server's JSON through titles() and shownTitles(), so assertions follow the
 * data rather than fixed strings. Most checks first wait on a condition with idleUntil, since
 * loading and event delivery happen after the triggering call returns.
 */
package com.bz.zh

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.appCache
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.userCache
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.ui.main.FreeMainGameDialog
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.HomeTabFragment
import com.bz.zh.ui.main.IndexGameFragment
import com.bz.zh.ui.main.KingGameDialog
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.OrderBackDialog
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.vo.FreePlayMainVO
import com.bz.zh.vo.KingGameActVo
import com.bz.zh.vo.OrderBackVO
import com.bz.zh.widget.navigationbar.BottomBar
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.server.ApiServer
import stub.server.str

@RunWith(RobolectricTestRunner::class)
class MainHomeTest {

    /**
     * Runs before every test. It reads TestServer.server only for its side effect, so the server
     * is in place before the activity makes requests. It then blanks the user token and the
     * remembered home game id, so each test begins logged out with no saved game; tests needing a
     * user call loginAs afterwards.
     */
    @Before
    fun setUp() {
        TestServer.server
        userCache().put("user_token", "")
        appCache().put("app_home_game_id", "")
    }

    /**
     * Holds only the controllers created through start(); activities built any other way are not
     * in this list and are not destroyed by tearDown.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    // 事件总线与弹窗队列是全进程的：用完的主页要销毁，免得它也接到下一个测试的事件
    @After
    fun tearDown() {
        // Activities a test already destroyed are skipped so the lifecycle is not driven
        // backwards; idling the main looper afterwards lets destroy-time callbacks run before the
        // next test starts.
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * setup() takes MainActivity through create, start and resume, optionally with an intent such
     * as the one from MainActivity.createIntent, and the controller is remembered for tearDown.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started.add(it) }

    private fun bar(a: MainActivity) = a.findViewById<BottomBar>(R.id.bottom_bar)
    /**
     * Index of the selected item among the bar's first four children; first throws when none is
     * selected, failing the test instead of returning a default.
     */
    private fun selected(a: MainActivity) = (0 until 4).first { bar(a).getChildAt(it).isSelected }

    /** "我的"红点：LottieBarItem 里唯一的纯 View */
    private fun badgeShown(a: MainActivity): Boolean {
        // Depth-first search matching a class that is exactly View, not any subclass; if the
        // fourth bar item holds no such view, the !! below throws.
        fun find(v: View): View? = if (v.javaClass == View::class.java) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(bar(a).getChildAt(3))!!.visibility == View.VISIBLE
    }

    /**
     * The game pages sit in HomeTabFragment's child fragment manager. gamePage picks the
     * IndexGameFragment that is resumed and actually shown, because other instances can be
     * attached without being on screen.
     */
    private fun home(a: MainActivity) = a.supportFragmentManager.fragments.first { it is HomeTabFragment } as HomeTabFragment
    private fun gamePage(a: MainActivity): IndexGameFragment = home(a).childFragmentManager.fragments
        .filterIsInstance<IndexGameFragment>().first { it.isResumed && it.view?.isShown == true }
    /**
     * Reads only the rows currently laid out as RecyclerView children, not everything in the
     * adapter, turning each into its list of visible texts.
     */
    private fun rows(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.rv_account_list).let { rv ->
        (0 until rv.childCount).map { shownTexts(rv.getChildAt(it)) }
    }
    /**
     * Expected titles for a game id: accounts whose gid matches and, when tag is non-null, whose
     * tags array contains it, kept in server order and cut to the first Routes.PAGE entries. With
     * tag null, every gid 1 account counts up to that limit.
     */
    private fun titles(gid: String, tag: String? = null) = TestServer.server.accounts()
        .filter { it.str("gid") == gid && (tag == null || it.getAsJsonArray("tags").any { t -> t.asString == tag }) }
        .map { it.str("pn")!! }.take(stub.server.Routes.PAGE)
    /** 每行标题（区服与标题同在一个 TextView 里）对应的账号标题 */
    private fun shownTitles(f: Fragment) = rows(f).mapNotNull { r ->
        TestServer.server.accounts().map { it.str("pn")!! }.firstOrNull { pn -> r.any { it.endsWith(pn) } }
    }
    /**
     * Only DialogFragments attached directly to the activity's fragment manager count; a dialog
     * shown from a child fragment manager is not seen here.
     */
    private fun dialogs(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    @Test
    fun launchShowsHomeSelectedAndCreateIntentOpensTheNamedTab() {
        // A plain launch selects index 0; an intent from createIntent with UserCenter selects
        // index 3, the last of the four items.
        assertEquals(0, selected(start().get()))
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals(3, selected(start(MainActivity.createIntent(ctx, HomePageTabType.UserCenter)).get()))
    }

    @Test
    fun collectionWhileLoggedOutOpensLoginAndComingBackFallsBackToHome() {
        val c = start()
        val a = c.get()
        // While logged out, tapping item 1 still marks it selected and starts LoginActivity. The
        // pause/resume that follows stands for coming back without logging in, after which the
        // selection falls back to 0.
        bar(a).getChildAt(1).performClick()
        assertEquals(1, selected(a))
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        c.pause().resume()
        assertEquals(0, selected(a))
    }

    @Test
    fun ordersTabWhenLoggedInStays() {
        loginAs("13800000001")
        val c = start()
        val a = c.get()
        bar(a).getChildAt(2).performClick()
        c.pause().resume()
        assertEquals(2, selected(a))
        // takeIf maps any started activity other than LoginActivity to null, so only a login start
        // makes this check fail while item 2 keeps its selection.
        assertEquals(null, shadowOf(a).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun backOnceToastsTwiceExits() {
        val a = start().get()
        a.onBackPressed()
        // The first back press only shows a toast and leaves the activity running; the second
        // press below finishes it.
        idleUntil { ShadowToast.getLatestToast() != null }
        val v = ShadowToast.getLatestToast().view
        // Reads the toast text from its custom view when there is one, either the view itself or
        // its message child; otherwise it falls back to ShadowToast's plain text.
        assertEquals("再按一次退出应用", (v as? TextView ?: v?.findViewById<TextView>(android.R.id.message))?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast())
        assertTrue(!a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun mainTabSwitchSelectsTheTab() {
        val a = start().get()
        // The idleUntil that follows is the assertion: selection must reach index 3 after the
        // event.
        LiveEventBus.get<HomePageTabType>("main_tab_switch").post(HomePageTabType.UserCenter)
        idleUntil { selected(a) == 3 }
    }

    /** 红点规则：true 总显示；false 或 0 只在红包数与客服消息数都为 0 时隐藏 */
    @Test
    fun mineBadgeFollowsBothCachedCounts() {
        // Both cached counts start at 0 so only the events decide the badge. kf_badge 2 shows it.
        // With the red packet count at 1, kf_badge 0 keeps it shown. With both counts at 0,
        // login_state false hides it, and user_update_user_bar_badge true shows it again.
        cacheStore().putInt("user_rp_num", 0)
        cacheStore().putInt("user_kf_msg_num", 0)
        val a = start().get()
        LiveEventBus.get<Int>("kf_badge").post(2)
        idleUntil { badgeShown(a) }
        cacheStore().putInt("user_rp_num", 1)
        LiveEventBus.get<Int>("kf_badge").post(0)
        // idleUntil with a constant true lets queued work run once before the plain assertion
        // reads the badge.
        idleUntil { true }
        assertTrue(badgeShown(a))
        cacheStore().putInt("user_rp_num", 0)
        LiveEventBus.get<Boolean>("login_state").post(false)
        idleUntil { !badgeShown(a) }
        LiveEventBus.get<Boolean>("user_update_user_bar_badge").post(true)
        idleUntil { badgeShown(a) }
    }

    @Test
    fun rpRemindShowsTheAmount() {
        val a = start().get()
        // The posted amount string must appear inside the reminder text once the reminder layout
        // turns visible.
        LiveEventBus.get<String>("home_show_rp_remind_for_user").post("5.00")
        idleUntil { a.findViewById<View>(R.id.rp_remind_layout).visibility == View.VISIBLE }
        assertTrue(a.findViewById<TextView>(R.id.rp_remind_text).text.contains("5.00"))
    }

    @Test
    fun orderFailedShowsItsDialogAtOnce() {
        val a = start().get()
        // This dialog is expected straight after the event. Dismissing it and waiting for an empty
        // list leaves no dialog behind for tearDown.
        LiveEventBus.get<OrderFailEvent>("order_failed_in_main").post(OrderFailEvent())
        idleUntil { dialogs(a).any { it is OrderFailDialog } }
        dialogs(a).forEach { it.dismiss() }
        idleUntil { dialogs(a).isEmpty() }
    }

    /** 三个首页弹窗经 DialogQueueManager 排队：同一时间一个，关掉一个才显示下一个 */
    @Test
    fun homePopupsQueueOneAfterAnother() {
        val a = start().get()
        LiveEventBus.get<FreePlayMainVO>("main_free_play_game").post(FreePlayMainVO("免费玩"))
        LiveEventBus.get<KingGameActVo>("main_act_pop").post(KingGameActVo("https://example.com/act"))
        LiveEventBus.get<OrderBackVO>("main_order_back_dialog").post(OrderBackVO("返利", "下单返利"))
        // Expected display order equals posting order. Each round requires exactly one dialog, of
        // that class, then dismisses it and waits until it is gone before the next class is
        // expected.
        val order = listOf(FreeMainGameDialog::class.java, KingGameDialog::class.java, OrderBackDialog::class.java)
        for (cls in order) {
            idleUntil { dialogs(a).isNotEmpty() }
            assertEquals(listOf(cls), dialogs(a).map { it.javaClass })
            dialogs(a).single().dismiss()
            idleUntil { dialogs(a).none { it.javaClass == cls } }
        }
        // After the third dismissal nothing further may appear once pending work has run.
        idleUntil { true }
        assertTrue(dialogs(a).isEmpty())
    }

    @Test
    fun uiGrayGreysTheWindowAndOffRestoresColour() {
        val a = start().get()
        LiveEventBus.get<Boolean>("main_ui_gray").post(true)
        // Grey mode is detected through the decor view's layer type: hardware while on and none
        // after off. The colour itself is never inspected.
        idleUntil { a.window.decorView.layerType == View.LAYER_TYPE_HARDWARE }
        LiveEventBus.get<Boolean>("main_ui_gray").post(false)
        idleUntil { a.window.decorView.layerType == View.LAYER_TYPE_NONE }
    }

    @Test
    fun homeListsTheFirstGamesAccounts() {
        val a = start().get()
        // Once the visible page has rows, they must equal, in order, the first page of gid 1
        // accounts.
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        assertEquals(titles("1"), shownTitles(gamePage(a)))
    }

    @Test
    fun filterChipNarrowsTheList() {
        val a = start().get()
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        val chips = home(a).requireView().findViewById<View>(R.id.fragment_filter)
        // Takes the last tag of the first gid 1 account, so the chip is sure to exist in the data.
        // After the click, the list must equal titles("1", tag).
        val tag = TestServer.server.accounts().first { it.str("gid") == "1" }.getAsJsonArray("tags").last().asString
        idleUntil { shownTexts(chips).contains(tag) }
        // The filter view may itself be the RecyclerView or contain one with id rv_filter, so both
        // shapes are handled.
        val rv = chips as? RecyclerView ?: (chips as ViewGroup).findViewById<RecyclerView>(R.id.rv_filter)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains(tag) }.performClick()
        idleUntil { shownTitles(gamePage(a)) == titles("1", tag) }
    }

    @Test
    fun errorViewShowsWhenUnreachableAndRetryLoads() {
        val s = TestServer.server
        // Stopping the server makes the first load fail so the error view appears. The finally
        // restarts it on the same port even when the wait throws, so later tests can still reach
        // it.
        s.stop()
        val a = try {
            start().get().also { a -> idleUntil { home(a).requireView().findViewById<View>(R.id.recommend_game_api_error_view).isShown } }
        } finally {
            s.start(ApiServer.port())
        }
        val error = home(a).requireView().findViewById<View>(R.id.recommend_game_api_error_view)
        // Depth-first search inside the error view for the TextView whose text equals the retry
        // string resource.
        fun retry(v: View): View? = if (v is TextView && v.text == a.getString(R.string.str_net_retry_now)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { retry(g.getChildAt(it)) } }
        retry(error)!!.performClick()
        // The longer 8000 timeout gives the reload after restart time to finish. Success means the
        // error view is hidden and rows are shown.
        idleUntil(8000) { !error.isShown && shownTitles(gamePage(a)).isNotEmpty() }
    }

    /**
     * A start may be recorded on the activity or, when made through the application context, on
     * the application's shadow, so both are checked. Each call consumes the intent it returns.
     */
    private fun nextStarted(a: MainActivity): Intent? =
        shadowOf(a).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun searchBoxCyclesHotWordsAndOpensSearchWithTheShownWord() {
        val a = start().get()
        val switcher = home(a).requireView().findViewById<com.bz.zh.widget.AdvTextSwitcher>(R.id.adv_text_switcher)
        idleUntil { switcher.getLoopTexts().isNotEmpty() }
        // The switcher's loop texts must be the titles of the server's games array, in the same
        // order.
        assertEquals(TestServer.server.data.getAsJsonArray("games").map { it.str("title") }, switcher.getLoopTexts())
        home(a).requireView().findViewById<View>(R.id.ll_hot_search).performClick()
        val next = nextStarted(a)!!
        assertEquals(com.bz.zh.ui.search.SearchActivity::class.java.name, next.component!!.className)
        // The keyword handed to SearchActivity is whichever word the switcher shows at the moment
        // of the tap.
        assertEquals(switcher.currentText, next.getStringExtra("keyword"))
    }

    @Test
    fun loggedOutTheLoginBarShowsAndItAndCustomerServiceOpenLogin() {
        val a = start().get()
        val root = home(a).requireView()
        // While logged out, the bottom login bar is visible, and both it and the top customer
        // service icon lead to LoginActivity.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_bottom_unlogin).visibility)
        root.findViewById<View>(R.id.ll_bottom_unlogin).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(a)!!.component!!.className)
        root.findViewById<View>(R.id.iv_top_cskh).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(a)!!.component!!.className)
    }

    @Test
    fun switchingGamesReloadsTheListAndShowsTheNewGameInTheFilter() {
        val a = start().get()
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        val root = home(a).requireView()
        fun title(v: View): View? = if (v.id == R.id.tv_gameName && (v as TextView).text == "和平精英") v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { title(g.getChildAt(it)) } }
        // Finds the tv_gameName text for the target game, then climbs parents until one has a
        // click listener, since the listener may sit on a container rather than on the text.
        var tab: View = title(root.findViewById(R.id.magicIndicator))!!
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        // The list must reload to the first page of gid 443 accounts, and the header name must
        // change to the chosen game.
        idleUntil { shownTitles(gamePage(a)) == titles("443") }
        assertEquals("和平精英", root.findViewById<TextView>(R.id.tv_game_name).text.toString())
    }

    /** 游戏列表再次加载（重试或刷新时重新取列表）多了一款游戏：点它切过去，筛选显示它的名字 */
    @Test
    fun aReloadedGameListSwitchesOverTheNewList() {
        val a = start().get()
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        val games = TestServer.server.data.getAsJsonArray("games")
        // Appends a game with id 9 to the shared games array. The finally removes the last entry
        // again, so other tests see the original list.
        games.add(com.google.gson.JsonObject().apply { addProperty("id", "9"); addProperty("title", "新上架游戏") })
        try {
            // Uses the HomeTabVM scoped to the same HomeTabFragment, so calling loadGameList
            // refetches for the screen already showing.
            androidx.lifecycle.ViewModelProvider(home(a))[com.bz.zh.ui.main.HomeTabVM::class.java].loadGameList()
            val root = home(a).requireView()
            // Uses the shared find helper to locate the new game's title inside the indicator; it
            // returns null until the reloaded tabs are built.
            fun title() = find(root.findViewById(R.id.magicIndicator)) { it.id == R.id.tv_gameName && (it as TextView).text == "新上架游戏" }
            idleUntil { title() != null }
            var tab: View = title()!!
            while (!tab.hasOnClickListeners()) tab = tab.parent as View
            tab.performClick()
            idleUntil { true }
            assertEquals("新上架游戏", root.findViewById<TextView>(R.id.tv_game_name).text.toString())
        } finally {
            games.remove(games.size() - 1)
        }
    }

    @Test
    fun searchPageSearchesTheShownWordAndListsItsAccounts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), com.bz.zh.ui.search.SearchActivity::class.java).putExtra("keyword", "王者荣耀")
        // SearchActivity is built directly with the keyword extra, outside start(), and tapping
        // tv_search runs the search.
        val a = Robolectric.buildActivity(com.bz.zh.ui.search.SearchActivity::class.java, intent).setup().get()
        a.findViewById<View>(R.id.tv_search).performClick()
        val rv = a.findViewById<RecyclerView>(R.id.rv_result)
        idleUntil { rv.childCount > 0 }
        val shown = (0 until rv.childCount).map { shownTexts(rv.getChildAt(it)) }
        // Every expected gid 1 title must appear in some row, and the row count must equal the
        // expected count, so no extra rows are shown.
        assertEquals(titles("1"), titles("1").filter { pn -> shown.any { r -> r.any { it.contains(pn) } } })
        assertEquals(titles("1").size, rv.childCount)
        // The searched word must be stored under app_search_first_history in appCache.
        assertEquals("王者荣耀", appCache().getString("app_search_first_history"))
    }

    @Test
    fun tappingAnAccountRowOpensItsDetail() {
        val a = start().get()
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        val rv = gamePage(a).requireView().findViewById<RecyclerView>(R.id.rv_account_list)
        // Clicks ll_root in the first row. The detail intent's id extra must be the id of the
        // account whose pn is the first expected title.
        rv.getChildAt(0).findViewById<View>(R.id.ll_root).performClick()
        idleUntil { true }
        val next = nextStarted(a)!!
        assertEquals(com.bz.zh.ui.detail.RentDetailActivity::class.java.name, next.component!!.className)
        assertEquals(TestServer.server.accounts().first { it.str("pn") == titles("1")[0] }.str("id"), next.getStringExtra("id"))
    }

    /**
     * Depth-first search that returns the first view, the root included, for which hit is true,
     * visiting children in index order.
     */
    private fun find(v: View, hit: (View) -> Boolean): View? = if (hit(v)) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), hit) } }

    @Test
    fun pullToRefreshReloadsTheList() {
        val a = start().get()
        idleUntil { shownTitles(gamePage(a)).isNotEmpty() }
        val acc = TestServer.server.accounts().first { it.str("gid") == "1" }
        val pn = acc.str("pn")
        // Renames the first gid 1 account on the server so a refreshed list can be told apart. The
        // finally restores the old name.
        acc.addProperty("pn", "刷新后上架")
        try {
            val pull = home(a).requireView().findViewById<View>(R.id.pull_refresh_layout)
            // Builds touch events with downTime and eventTime 0 at x 10: down at y 0, moves to 300
            // then 600, and up at 600. The looper then advances 1300 ms so delayed refresh work
            // runs.
            fun touch(action: Int, y: Float) = pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10f, y, 0))
            touch(android.view.MotionEvent.ACTION_DOWN, 0f); touch(android.view.MotionEvent.ACTION_MOVE, 300f); touch(android.view.MotionEvent.ACTION_MOVE, 600f)
            touch(android.view.MotionEvent.ACTION_UP, 600f)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300))
            idleUntil { shownTitles(gamePage(a)).contains("刷新后上架") }
        } finally {
            acc.addProperty("pn", pn)
        }
    }

    @Test
    fun bannerAndTopLeftIconOpenTheirAdsAddress() {
        val a = start().get()
        val root = home(a).requireView()
        val banner = root.findViewById<ViewGroup>(R.id.topBanners)
        idleUntil { banner.isShown && root.findViewById<View>(R.id.iv_top_activities).isShown }
        // The banner is measured and laid out at 1080 by 300 by hand, giving its pages a size so a
        // clickable ImageView can be found.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 1080, 300)
        find(banner) { it is android.widget.ImageView && it.hasOnClickListeners() }!!.performClick()
        // The banner image must start an intent carrying its url extra. The top-left icon must
        // open WebActivity with its own url.
        assertEquals("https://ads.example.com/spring", nextStarted(a)!!.getStringExtra("url"))
        root.findViewById<View>(R.id.iv_top_activities).performClick()
        val next = nextStarted(a)!!
        assertEquals(com.bz.zh.ui.web.WebActivity::class.java.name, next.component!!.className)
        assertEquals("https://ads.example.com/sign", next.getStringExtra("url"))
    }

    /** 服务端最新版本号高于本机时弹更新；[url] 是新版本的下载地址 */
    private fun update(url: String, body: (MainActivity, DialogFragment) -> Unit) {
        // Raising version_code to 2 makes the server report a newer version, and url sets the
        // download address. The finally puts back version_code 1 and the default url for other
        // tests.
        val v = TestServer.server.data.getAsJsonObject("app_version")
        v.addProperty("version_code", 2)
        v.addProperty("url", url)
        try {
            val a = start().get()
            idleUntil { dialogs(a).any { it is com.bz.zh.ui.main.AppUpdateDialog } }
            // single() also asserts that the update dialog is the only dialog present.
            body(a, dialogs(a).single())
        } finally {
            v.addProperty("version_code", 1)
            v.addProperty("url", "https://dl.example.com/app-1.1.0.apk")
        }
    }

    @Test
    fun updateDownloadsTheServedFileAndHandsItToTheInstaller() = update("https://dl.example.com/app-1.1.0.apk") { _, d ->
        assertTrue(shownTexts(d.requireView()).containsAll(listOf("1.1.0", "修复已知问题")))
        var path: String? = null
        val installer = androidx.lifecycle.Observer<String> { path = it }
        // observeForever is used because the test has no lifecycle owner. The observer is removed
        // in finally so it cannot outlive this test.
        LiveEventBus.get<String>("index_install_apk").observeForever(installer)
        try {
            d.requireView().findViewById<View>(R.id.tv_progress).performClick()
            idleUntil { path != null }
        } finally {
            LiveEventBus.get<String>("index_install_apk").removeObserver(installer)
        }
        // The file handed to the installer must match, byte for byte, the file the server serves
        // for that address.
        assertEquals(java.io.File("stubs/server/files/app-1.1.0.apk").readBytes().toList(), java.io.File(path!!).readBytes().toList())
    }

    @Test
    fun updateFromAnUnservedAddressFailsAndMayBeRetried() = update("https://dl.example.com/app-9.9.9.apk") { a, d ->
        val button = d.requireView().findViewById<TextView>(R.id.tv_progress)
        // When the download fails, the button is disabled during the attempt and re-enabled with
        // retry text. A failure toast is shown and no activity is started.
        button.performClick()
        idleUntil { button.isEnabled }
        assertEquals("重新下载", button.text.toString())
        assertEquals("下载失败，请重试", ShadowToast.getLatestToast()?.view.let { v -> (v as? TextView ?: v?.findViewById<TextView>(android.R.id.message))?.text?.toString() })
        assertEquals(null, nextStarted(a))
    }

    @Test
    fun serverPopupsReachTheUserOneAfterAnother() {
        loginAs("13200000081")
        val a = start().get()
        val seen = ArrayList<Class<*>>()
        // This user's data yields three popups. Each round expects exactly one dialog, dismisses
        // it and waits for that instance to leave. Order is not asserted, only that all three
        // classes were seen.
        repeat(3) {
            idleUntil { dialogs(a).isNotEmpty() }
            val d = dialogs(a).single()
            seen.add(d.javaClass)
            if (d is FreeMainGameDialog) assertTrue(shownTexts(d.requireView()).contains("新人免费玩一小时"))
            d.dismiss()
            idleUntil { dialogs(a).none { it === d } }
        }
        assertEquals(setOf(FreeMainGameDialog::class.java, KingGameDialog::class.java, OrderBackDialog::class.java), seen.toSet())
    }

    @Test
    fun newcomerRedPacketsAreListedAndToUseReceivesThem() {
        loginAs("13200000082")
        val a = start().get()
        idleUntil { dialogs(a).any { it is com.bz.zh.ui.main.LimitRedPackageDialog } }
        val rv = dialogs(a).single().requireView().findViewById<RecyclerView>(R.id.rv_red_packet)
        idleUntil { rv.childCount == 2 }
        assertEquals(listOf("3", "无门槛红包", "有效期", "3600s", "去使用"), shownTexts(rv.getChildAt(0)))
        assertEquals(listOf("5", "满20元可用", "有效期2天", "去使用"), shownTexts(rv.getChildAt(1)))
        rv.getChildAt(0).findViewById<View>(R.id.tv_toUse).performClick()
        idleUntil { dialogs(a).isEmpty() && a.findViewById<View>(R.id.rp_remind_layout).visibility == View.VISIBLE }
        // Tapping 去使用 closes the dialog and shows the reminder with 8, the sum of the two packets,
        // 3 + 5. On the server the user then holds both packets at 3.00 and 5.00, and newcomer_hb
        // is gone.
        assertTrue(a.findViewById<TextView>(R.id.rp_remind_text).text.contains("8"))
        val u = TestServer.server.users().first { it.str("phone") == "13200000082" }
        assertEquals(listOf("3.00", "5.00"), u.getAsJsonArray("redpackets").map { it.str("balance") })
        assertEquals(null, u.get("newcomer_hb"))
    }

    @Test
    fun orderLimitShowsItsHint() {
        val a = start().get()
        LiveEventBus.get<OrderLimitEvent>("order_failed_limit_in_main").post(OrderLimitEvent(2, "今日撤单过多，暂不能下单"))
        idleUntil { dialogs(a).any { it is com.bz.zh.ui.order.OrderLimitHintDialog } }
        // The event's message must appear in the limit hint dialog, and that dialog must be the
        // only one.
        assertTrue(shownTexts(dialogs(a).single().requireView()).contains("今日撤单过多，暂不能下单"))
    }

    /** 未允许安装未知应用时先去授权页，允许后交给安装器 */
    @Test
    fun installApkHandsThePathToTheInstaller() {
        val a = start().get()
        // Writes a small file in cacheDir to serve as the APK path.
        val apk = java.io.File(a.cacheDir, "update.apk").apply { writeText("apk") }
        LiveEventBus.get<String>("index_install_apk").post(apk.path)
        idleUntil { true }
        // While unknown-source installs are not allowed, posting the path opens the
        // manage-unknown-sources settings screen. Once allowed through the package manager shadow,
        // the same post starts an ACTION_VIEW with the APK MIME type. The finally revokes the
        // permission.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(a)!!.action)
        shadowOf(a.packageManager).setCanRequestPackageInstalls(true)
        try {
            LiveEventBus.get<String>("index_install_apk").post(apk.path)
            idleUntil { true }
            val next = nextStarted(a)!!
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals("application/vnd.android.package-archive", next.type)
        } finally {
            shadowOf(a.packageManager).setCanRequestPackageInstalls(false)
        }
    }
}
