/*
 * Hosts the app's main screen, where a bottom bar of four tabs drives a ViewPager2 of fragments,
 * and routes event-bus messages to dialogs, badges, an apk install and a grayscale filter. Startup
 * runs initView, which builds the tabs, reads the launch intent to pick a tab and starts SDK and
 * view-model setup, then initEvent, which subscribes to the bus and starts data loads. onNewIntent
 * repeats the intent handling. The bar's selection listener writes currentTabIndex and onResume
 * reads it. Tab indexes come from HomePageTabType ordinals, so the order tabs are added in
 * initTabs must match that enum's order.
 */
package com.bz.zh.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityAppMainBinding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.ScreenTracker
import com.bz.zh.extension.getColorRes
import com.bz.zh.extension.getDimensionPx
import com.bz.zh.extension.getStringRes
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.installApk
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.showToast
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.favorite.AccountCollectionFragment
import com.bz.zh.ui.order.OrderBackDialog
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.ui.order.OrderLimitHintDialog
import com.bz.zh.ui.order.OrderListFragment
import com.bz.zh.ui.personinfo.UserCenterTabFragment
import com.bz.zh.util.ActivityStackUtil
import com.bz.zh.util.dialog.DialogQueueManager
import com.bz.zh.util.dialog.DialogShowTask
import com.bz.zh.vo.FreePlayMainVO
import com.bz.zh.vo.KingGameActVo
import com.bz.zh.vo.OrderBackVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.navigationbar.LottieBarItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay

open class MainActivity : BaseAppCompatActivity<ActivityAppMainBinding>(ActivityAppMainBinding::inflate) {
    private val mainVm: MainVM by viewModels()
    private val sdkInitVm: SDKInitVM by viewModels()

    /**
     * Index of the selected tab, written only by the bottom bar's selection listener and by
     * onResume; 1 and 2 are the collection and order tabs in the order initTabs adds them.
     */
    private var currentTabIndex = 0
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private var lastBackPressTime = 0L
    private var apkPath: String? = null
    private var currentTabName = HomePageTabType.Home.tabName
    /**
     * Overwritten by initTabFromIntent, which defaults to true when the extra is absent, whereas
     * createIntent writes false unless the caller asks otherwise.
     */
    private var isInitSdk = true

    companion object {
        const val INTENT_PARAM_TAB_NAME = "tab_name"
        const val INTENT_PARAM_INIT_SDK = "is_init_sdk"

        fun createIntent(context: Context, page: HomePageTabType, isInitSdk: Boolean = false): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putExtra(INTENT_PARAM_TAB_NAME, page.tabName)
                putExtra(INTENT_PARAM_INIT_SDK, isInitSdk)
            }
        }

    }


    override fun screenAutoTracker(): ScreenAutoTrackerVO =
        ScreenAutoTrackerVO(
            "租号玩-主页", "租号玩-主页"
        )

    override fun isImmersive(): Boolean = false

    fun getVm(): MainVM {
        return mainVm
    }

    /**
     * Ignores the passed flags and always requests light status and navigation bars, keeping only
     * the given color.
     */
    override fun setSystemBarStyle(lightStatusBar: Boolean, lightNavBar: Boolean, statusBarColor: Int) {
        super.setSystemBarStyle(true, true, statusBarColor)
    }

    /**
     * initTabs must run first because initTabFromIntent selects an item on the bar and pager it
     * builds; initTabFromIntent also sets isInitSdk before initSdk reads it.
     */
    override fun initView() {
        initTabs()
        initTabFromIntent()
        sdkInitVm.initSdk(applicationContext, isInitSdk)
        mainVm.initData(this)
    }

    /**
     * Every observer is bound to this activity's lifecycle; each bus key maps to one private
     * handler below, and the loads start only after the subscriptions exist.
     */
    override fun initEvent() {
        sdkInitVm.initCost.observe(this, this::logSdkInitTime)
        LiveEventBus
            .get("login_state", Boolean::class.java)
            .observe(this, this::onLoginStateChanged)
        LiveEventBus
            .get("home_show_rp_remind_for_user", String::class.java)
            .observe(this, this::showRpRemind)
        LiveEventBus
            .get("user_update_user_bar_badge", Boolean::class.java)
            .observe(this, this::onUserBadgeChanged)
        LiveEventBus
            .get("kf_badge", Int::class.java)
            .observe(this, this::onKfMessageCountChanged)
        LiveEventBus
            .get("index_install_apk", String::class.java)
            .observe(this, this::onInstallApkReceived)
        LiveEventBus
            .get("order_failed_in_main", OrderFailEvent::class.java)
            .observe(this, this::showOrderFailDialog)
        LiveEventBus
            .get("order_failed_limit_in_main", OrderLimitEvent::class.java)
            .observe(this, this::showOrderLimitDialog)
        LiveEventBus
            .get("main_tab_switch", HomePageTabType::class.java)
            .observe(this, this::selectTab)
        LiveEventBus
            .get("main_free_play_game", FreePlayMainVO::class.java)
            .observe(this, this::showFreePlayDialog)
        LiveEventBus
            .get("main_act_pop", KingGameActVo::class.java)
            .observe(this, this::showKingGameDialog)
        LiveEventBus
            .get("main_order_back_dialog", OrderBackVO::class.java)
            .observe(this, this::showOrderBackDialog)
        LiveEventBus
            .get("main_ui_gray", Boolean::class.java)
            .observe(this, this::applyGrayscale)
        mainVm.loadHomeData()
        mainVm.loadUserInfo()
        mainVm.loadBanners()
        ScreenTracker.trackScreen(this, "main_page")
    }

    override fun onBackPressed() {
        // 两次返回才允许退出app
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出应用")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            ActivityStackUtil.exitApp(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // initTabFromIntent reads the activity's intent property, so without this assignment it
        // would read the extras of the first launch intent.
        this.intent = intent
        initTabFromIntent()
        sdkInitVm.initSdk(applicationContext, isInitSdk)
        mainVm.initData(this)
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user returning to the collection or order tab is moved back to the home
        // tab; the selection listener sends them to login when they pick those tabs.
        if (!isLoggedIn() && (currentTabIndex == 1 || currentTabIndex == 2)) {
            currentTabIndex = 0
            binding.bottomBar.setCurrentItem(currentTabIndex)
        }
    }

    /**
     * Builds the fragment list and bar items in parallel, so fragment i belongs to bar item i;
     * each item carries its tab name under R.id.tab_types for the selection listener.
     */
    private fun initTabs() {
        val fragments = mutableListOf<Fragment>()

        // 首页tab
        fragments.add(HomeTabFragment())
        val homeTab = generateLottieBarItem(
            HomePageTabType.Home.tabName,
            getStringRes(R.string.str_navigation_tab_home),
            null,
            R.drawable.home_normal,
            R.drawable.home_select
        )
        binding.bottomBar.addView(homeTab)

        // 我的收藏tab
        fragments.add(AccountCollectionFragment())
        val collectionTab = generateLottieBarItem(
            HomePageTabType.MyCollection.tabName,
            getStringRes(R.string.str_navigation_tab_collection),
            null,
            R.drawable.collection_normal,
            R.drawable.collection_select
        )
        binding.bottomBar.addView(collectionTab)

        // 订单列表tab
        fragments.add(OrderListFragment())
        val orderTab = generateLottieBarItem(
            HomePageTabType.OrderList.tabName,
            getStringRes(R.string.str_navigation_tab_order),
            null,
            R.drawable.order_normal,
            R.drawable.order_select
        )
        binding.bottomBar.addView(orderTab)

        //个人中心
        fragments.add(UserCenterTabFragment())
        val mineTab = generateLottieBarItem(
            HomePageTabType.UserCenter.tabName,
            getStringRes(R.string.str_navigation_tab_mine),
            null,
            R.drawable.mine_normal,
            R.drawable.mine_select
        )
        binding.bottomBar.addView(mineTab)

        // Called once, after all four items are added to the bar.
        binding.bottomBar.layoutTabs()

        // 创建ViewPager2适配器
        binding.viewPager.adapter = ViewPager2FragmentAdapter(this, fragments)
        // Swiping is off so only the bar changes pages, and the offscreen limit equals the
        // fragment count (4), keeping every tab's fragment alive.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = fragments.size

        // 设置ViewPager2到BottomBar
        binding.bottomBar.setViewPager(binding.viewPager)

        // Records the index, redraws the icons, and for the collection and order tabs starts login
        // with source "main_page" when logged out; home and user center need no check.
        binding.bottomBar.setOnItemSelectedListener { item, _, index ->
            currentTabIndex = index
            updateTabIcons(item)
            when(item.getTag(R.id.tab_types) as? String) {
                HomePageTabType.Home.tabName -> {}
                HomePageTabType.MyCollection.tabName -> {
                    if (!isLoggedIn()) goLogin("main_page")
                }
                HomePageTabType.OrderList.tabName -> {
                    if (!isLoggedIn()) goLogin("main_page")
                }
                HomePageTabType.UserCenter.tabName -> {

                }
            }
        }
    }

    /**
     * Resets every item to its normal drawable by position, then gives the chosen item the
     * selected drawable that generateLottieBarItem stored in its icon view's tag. Every child must
     * be a LottieBarItem built with a selectedDrawableId.
     */
    private fun updateTabIcons(item: LottieBarItem) {
        val childCount = binding.bottomBar.childCount
        if (childCount <= 0) return

        for (i in 0 until childCount) {
            val child = binding.bottomBar.getChildAt(i) as LottieBarItem
            // Positions follow the order tabs are added in initTabs; any position beyond 3 falls
            // back to the home icon.
            val unselectResId = when (i) {
                0 -> R.drawable.home_normal
                1 -> R.drawable.collection_normal
                2 -> R.drawable.order_normal
                3 -> R.drawable.mine_normal
                else -> R.drawable.home_normal
            }
            child.lottieAnimationView.setImageResource(unselectResId)
        }

        // 设置当前选中的图标（选中状态的）
        val selectedResId = item.lottieAnimationView.tag as Int
        item.lottieAnimationView.setImageResource(selectedResId)
    }


    /**
     * Zero width with weight 1 makes the tabs share the bar's width equally. The selected drawable
     * id is kept in the icon view's tag for updateTabIcons. Icon size is set only when a normal
     * drawable is given, and Lottie JSON only when a source is given. setup() runs after all
     * properties are assigned.
     */
    protected fun generateLottieBarItem(
        tabType: String,
        lottie_title: String,
        lottieDataSource: String? = null,
        drawableId: Int? = null,
        selectedDrawableId: Int? = null
    ): LottieBarItem {
        val tab = LottieBarItem(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.weight = 1f; it.gravity = Gravity.CENTER_VERTICAL }

            selectedDrawableId?.let {
                lottieAnimationView.tag = it
            }
            drawableId?.let {
                lottieAnimationView.setImageResource(it)
                setmIconWidth(getDimensionPx(R.dimen.dp30))
                setmIconHeight(getDimensionPx(R.dimen.dp30))
            }
            tabTitle = lottie_title
            tabTitleSelectTextColor = getColorRes(R.color.home_color_tab_select)
            tabTitleUnSelectTextColor = getColorRes(R.color.home_color_tab_unselect)
            tabTitleTextSize = getDimensionPx(R.dimen.sp10)
            lottieDataSource?.let {
                lottieDataJson = lottieDataSource
            }
            setTag(R.id.tab_types, tabType)
        }
        tab.setup()
        return tab
    }


    /**
     * Relies on the enum ordinal equalling the tab's position in the bar.
     */
    private fun selectTab(type: HomePageTabType) {
        binding.bottomBar.setCurrentItem(type.ordinal)
    }

    /**
     * The dialog is handed to DialogQueueManager instead of being shown directly; the king-game
     * and order-back handlers do the same with the same third argument.
     */
    private fun showFreePlayDialog(vo: FreePlayMainVO) {
        val dialogFragment = FreeMainGameDialog.newInstance(vo)
        val dialogShowTask = DialogShowTask(this, dialogFragment, 4)
        DialogQueueManager.instance.enqueue(dialogShowTask)
    }

    private fun showKingGameDialog(vo: KingGameActVo) {
        val dialogFragment = KingGameDialog.newInstance(vo.jump_url)
        val dialogShowTask = DialogShowTask(this, dialogFragment, 4)
        DialogQueueManager.instance.enqueue(dialogShowTask)
    }


    /**
     * A missing tab name becomes the home tab via stringOrDefault, and any name not matched below
     * also selects home. Example: a "tab_name" equal to OrderList's tabName selects that ordinal.
     */
    private fun initTabFromIntent() {
        isInitSdk = intent.getBooleanExtra(INTENT_PARAM_INIT_SDK, true)
        currentTabName = intent.getStringExtra(INTENT_PARAM_TAB_NAME).stringOrDefault(HomePageTabType.Home.tabName)
        // The view model receives the same intent so it can act on extras read here.
        getVm().handleIntent(this, intent)

        val targetTab = when (currentTabName) {
            HomePageTabType.Home.tabName -> HomePageTabType.Home.ordinal
            HomePageTabType.MyCollection.tabName -> HomePageTabType.MyCollection.ordinal
            HomePageTabType.OrderList.tabName -> HomePageTabType.OrderList.ordinal
            HomePageTabType.UserCenter.tabName -> HomePageTabType.UserCenter.ordinal
            else -> HomePageTabType.Home.ordinal
        }

        binding.bottomBar.setCurrentItem(targetTab)
    }

    /**
     * A null cost is logged as "null" by the string template.
     */
    private fun logSdkInitTime(cost: Long?) {
        Logger.d("SDKInitVM initSdk耗时：${cost}ms")
    }

    /**
     * Only logout is handled; updateUserCenterBadge(false) hides the badge only when both cached
     * counts are zero.
     */
    private fun onLoginStateChanged(login: Boolean) {
        if (!login) {
            // 登录状态变化：隐藏用户中心红点
            updateUserCenterBadge(false)
        }
    }

    private fun showOrderBackDialog(vo: OrderBackVO) {
        val dialogFragment = OrderBackDialog.newInstance(vo)
        val dialogShowTask = DialogShowTask(this, dialogFragment, 4)
        DialogQueueManager.instance.enqueue(dialogShowTask)
    }
    /**
     * A hardware layer drawn with a zero-saturation color filter turns the whole window gray;
     * passing false clears the layer and its paint, restoring color. Any exception is only logged.
     */
    private fun applyGrayscale(gray: Boolean) {
        try {
            // 创建一个饱和度为0的ColorMatrix，实现灰色效果
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            // 将灰色效果应用到整个window视图；关闭时去掉图层，恢复彩色
            window.decorView.setLayerType(if (gray) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_NONE, if (gray) paint else null)
        } catch (e: Exception) {
            Logger.e(Log.getStackTraceString(e))
        }
    }

    /**
     * The banner fades in after a 200 ms delay over 500 ms and becomes visible when that animation
     * starts. A coroutine tied to lifecycleScope waits 5000 ms, then fades it out over 500 ms and
     * sets it GONE at the end.
     */
    private fun showRpRemind(rpMoneyValue: String) {
        binding.rpRemindLayout
            .animate()
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.rpRemindLayout.visibility = View.VISIBLE
                }
            })
            .alpha(1f)
            .setStartDelay(200)
            .setDuration(500)
            .start()
        binding.rpRemindText.text = getStringRes(R.string.congratulation_you_get_rp_and_use_it, rpMoneyValue)
        // 倒计时
        lifecycleScope.safeLaunch {
            delay(5000)
            binding.rpRemindLayout
                .animate()
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.rpRemindLayout.visibility = View.GONE
                    }
                })
                .alpha(0f)
                .setDuration(500)
                .start()
        }
    }

    /**
     * true shows the user-center badge. false hides it only when both cached counts are zero, for
     * example rp 0 and kf 3 leaves it shown. getItem may return null, hence the safe calls.
     */
    private fun updateUserCenterBadge(force: Boolean) {
        val tabRef = binding.bottomBar.getItem(HomePageTabType.UserCenter.ordinal)
        if (force) {
            tabRef?.showBadge()
        } else {
            val hasRp = cacheStore().getInt("user_rp_num") != 0
            val hasKfMessage = cacheStore().getInt("user_kf_msg_num") != 0
            if (!hasRp && !hasKfMessage) {
                tabRef?.hideBadge()
            }
        }
    }

    private fun onUserBadgeChanged(show: Boolean) {
        updateUserCenterBadge(show)
    }

    private fun onKfMessageCountChanged(num: Int) {
        // The count is cached before the badge update so the hide check in updateUserCenterBadge
        // sees the new value; a count of 0 hides the badge only if the rp count is also 0.
        cacheStore().putInt("user_kf_msg_num", num)
        updateUserCenterBadge(num > 0)
    }

    /**
     * 安装apk
     */
    private fun onInstallApkReceived(path: String) {
        // Keeps the path in apkPath before starting the install.
        apkPath = path
        installApk(path)
    }


    private fun showOrderFailDialog(event: OrderFailEvent) {
        val dialog = OrderFailDialog.newInstance(event)
        // Shown at once on the support fragment manager, bypassing DialogQueueManager.
        dialog.show(supportFragmentManager)
    }

    private fun showOrderLimitDialog(event: OrderLimitEvent?) {
        // Expects a non-null event whose code and message are both non-null.
        val dialog = OrderLimitHintDialog.newInstance(event!!.code!!, event.message!!)
        dialog.show(supportFragmentManager)

    }


}
