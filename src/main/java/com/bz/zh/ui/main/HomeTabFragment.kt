/*
 * Builds the home tab: a rounded top ad banner, a search box with rotating hot words, a row of
 * game tabs over a ViewPager2 of IndexGameFragment pages, and a shared filter fragment. initView
 * wires the views and starts loading through HomeTabVM, and its game list result drives
 * setupGameTabs; initEvent subscribes to pull-to-refresh, app bar state and several LiveEventBus
 * channels. The filter parameters, the page list and the page-change callback are shared state
 * read by setupGameTabs, reloadCurrentTab and the filter callback. Each finds the visible page by
 * its "f" tag and reloads it only when the pager's item count matches the page list.
 */
package com.bz.zh.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.adapter.AdsBannerAdapter
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentTabHomeBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.appCache
import com.bz.zh.extension.colorOf
import com.bz.zh.extension.dimenFloat
import com.bz.zh.extension.dimenPx
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.safeBindingPostAction
import com.bz.zh.extension.safeInt
import com.bz.zh.extension.safeText
import com.bz.zh.extension.showBadgeNum
import com.bz.zh.ui.main.filter.HotGameFilterParams
import com.bz.zh.ui.main.filter.IndexHomeFilterFragment
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.util.PageJumper
import com.bz.zh.util.dialog.DialogQueueManager
import com.bz.zh.util.dialog.DialogShowTask
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.vo.AdsVO
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.AppBarStateChangeListener
import com.bz.zh.widget.ItemCheckListener
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.noober.background.drawable.DrawableCreator
import com.youth.banner.listener.OnBannerListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 首页 Tab
 */
class HomeTabFragment :
    BaseLazyFragment<FragmentTabHomeBinding>(FragmentTabHomeBinding::inflate), LazyClickListener {

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment and is
     * shared by all observers registered in initView and initEvent.
     */
    val viewModel: HomeTabVM by viewModels()

    // 子页面回调时通知的监听器
    private var tabCheckListener: ItemCheckListener? = null

    // 过滤器
    private var filterParams: HotGameFilterParams? = null
    /**
     * Assigned in initFilterFragment during initView; onPageSelected and the filter callback
     * depend on that happening first.
     */
    private lateinit var indexHomeFilterFragment: IndexHomeFilterFragment
    /**
     * Created in initView before the sticky "ads_banner_in_main" observer in initEvent can hand it
     * data.
     */
    private lateinit var topAdsBannerAdapter: AdsBannerAdapter
    /**
     * Bound in initView before the retry button and the game list observer, which call show and
     * hide on it.
     */
    private lateinit var skeleton: SkeletonScreen

    // 各游戏的子页面
    private val gameFragments = ArrayList<Fragment>()

    // 当前游戏列表的翻页回调，列表重新加载时换掉
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Order matters here: the skeleton and the filter fragment are set up before the game list
     * observer and loadGameList, because setupGameTabs and the result handling use both.
     */
    override fun initView() {
        // 顶部 banner
        topAdsBannerAdapter = AdsBannerAdapter()
        // The outline provider plus clipToOutline clip the banner to a rounded rectangle the size
        // of the view, with a dp6 radius.
        binding.topBanners.adapter = topAdsBannerAdapter
        binding.topBanners.outlineProvider = TopBannerOutlineProvider()
        binding.topBanners.clipToOutline = true
        // A banner tap is tracked first, then opened through PageJumper only while the fragment is
        // still attached to an activity.
        binding.topBanners.setOnBannerListener(OnBannerListener<AdsDataVO> { data, position ->
            viewModel.trackAdClick("首页banner顶部")
            activity?.let {
                PageJumper.openUrl(it, data.url, "main_page", data.title.safeText())
            }
        })

        // The skeleton covers the pull-refresh area from the start and stays until the first game
        // list result arrives.
        skeleton = Skeleton.bind(binding.pullRefreshLayout).shimmer(true).angle(10)
            .duration(1000).color(R.color.color_df_shimmer).load(R.layout.view_home_tab_skeleton).show()

        // 筛选器
        initFilterFragment()

        // 网络异常
        binding.recommendGameApiErrorView.setEmptyContent(R.drawable.img_no_network, mContext.getString(R.string.empty_no_data_hint3))
        // Retry hides the error view and shows the skeleton again; the game list observer below
        // hides the skeleton on success or failure.
        binding.recommendGameApiErrorView.setActionButton(mContext.getString(R.string.str_net_retry_now)) { view ->
            binding.recommendGameApiErrorView.setVisibility(View.GONE)
            skeleton.show()
            viewModel.loadGameList()
            ThinkingDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 获取游戏项列表
        viewModel.gameListResult().observe(viewLifecycleOwner) { response ->
            val gameList = response.getData()
            // Tabs are built only for a successful, non-null, non-empty list. A failure, a null
            // body or an empty list all show the network error view instead.
            if (response.isSuccess && gameList != null && gameList.isNotEmpty()) {
                binding.recommendGameApiErrorView.setVisibility(View.GONE)
                setupGameTabs(gameList)
            } else {
                binding.recommendGameApiErrorView.setVisibility(View.VISIBLE)
            }
            skeleton.hide()
        }

        viewModel.loadGameList()

        // 版本更新
        viewModel.appVersionData().observe(viewLifecycleOwner) { appVersionVO -> showUpdateDialog(appVersionVO) }
        // app版本升级
        viewModel.checkAppUpdate(mContext)

        // loadLoginData below runs only when logged in, so the login-only data is not requested
        // for a guest.
        viewModel.initHomeData()

        // 新人限时红包排队弹出
        viewModel.newcomerHb().observe(viewLifecycleOwner) { vo ->
            DialogQueueManager.instance.enqueue(DialogShowTask(requireActivity(), LimitRedPackageDialog.newInstance(vo), 2))
        }
        // 仅登录状态下请求
        if (isLoggedIn()) {
            viewModel.loadLoginData()
        }
    }

    /**
     * The three click targets all route through onClick and are then told apart by id in
     * onLazyClick.
     */
    override fun initEvent() {
        binding.llHotSearch.setOnClickListener(this)
        binding.ivTopCskh.setOnClickListener(this)
        binding.llBottomUnlogin.setOnClickListener(this)

        // 下拉刷新
        binding.pullRefreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // The reload runs through safeBindingPostAction with a 1000 delay argument rather
                // than at once when the pull is released.
                binding.pullRefreshLayout.safeBindingPostAction(1000) {
                    reloadCurrentTab()
                }
            }

            override fun onFinish() {}
            override fun onMove(moveDistance: Int, percent: Int, overScrollTop: Int) {}
        })

        // 根据 AppBar 展开状态切换搜索框背景
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State, verticalOffset: Int) {
                // Pull-to-refresh is enabled only when the app bar is fully expanded, so a
                // downward drag on a collapsed bar scrolls the content instead of starting a
                // refresh.
                binding.pullRefreshLayout.isEnabled = state == State.EXPANDED
                if (state == State.EXPANDED) {
                    // Both branches build the same rounded, black-stroked box and differ only in
                    // fill: color_df_white when expanded, color_df_f4f6f9 otherwise.
                    binding.llHotSearch.background = DrawableCreator.Builder()
                        .setCornersRadius(dimenFloat(mContext, R.dimen.dp6))
                        .setStrokeColor(Color.BLACK)
                        .setStrokeWidth(dimenFloat(mContext, R.dimen.dp1))
                        .setSolidColor(mContext.colorOf(R.color.color_df_white))
                        .build()
                } else {
                    binding.llHotSearch.background = DrawableCreator.Builder()
                        .setCornersRadius(dimenFloat(mContext, R.dimen.dp6))
                        .setStrokeColor(Color.BLACK)
                        .setStrokeWidth(dimenFloat(mContext, R.dimen.dp1))
                        .setSolidColor(mContext.colorOf(R.color.color_df_f4f6f9))
                        .build()
                }
            }
        })

        // 收起顶部 AppBar
        LiveEventBus.get("home_top_act_control", Boolean::class.java)
            .observe(viewLifecycleOwner) { _ ->
                binding.appBarLayout.setExpanded(false, true)
            }

        // Every emission of the list source is handed back to the view model through updateList.
        viewModel.listSource().liveData().observe(viewLifecycleOwner) { gameList: List<AppGameVO> ->
            viewModel.updateList(gameList)
        }

        // 搜索关键字
        viewModel.hotWords().observe(viewLifecycleOwner) { texts: ArrayList<String> ->
            if (binding.advTextSwitcher.getLoopTexts().isEmpty()) {
                // Hot words are applied only while the switcher has no texts yet; later emissions
                // are ignored once it is rotating.
                if (texts.isNotEmpty()) {
                    binding.advTextSwitcher.setTexts(texts)
                    binding.advTextSwitcher.startSwitch()
                }
            }
        }

        // 登录状态发生变化，更新首页
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner)
        { loggedIn ->
            if (loggedIn) {
                // A login hides the login prompt and reloads the current tab. A logout only shows
                // the prompt and leaves the loaded pages as they are.
                binding.llBottomUnlogin.setVisibility(View.GONE)
                reloadCurrentTab()
            } else {
                binding.llBottomUnlogin.setVisibility(View.VISIBLE)
            }
        }

        // 左上角活动入口；广告可能先于本页到达，取最近一次
        LiveEventBus.get("ad_activity_top_left_in_main", AdsDataVO::class.java)
            .observeSticky(viewLifecycleOwner) { adsDataVO ->
                if (!TextUtils.isEmpty(adsDataVO.img_path) && !TextUtils.isEmpty(adsDataVO.url)) {
                    // The entry is shown only when both the image path and the url are non-empty;
                    // otherwise its visibility is left unchanged.
                    binding.ivTopActivities.setVisibility(View.VISIBLE)
                    binding.ivTopActivities.loadImage(mContext, adsDataVO.img_path)
                    binding.ivTopActivities.setOnClickListener { view ->
                        activity?.let {
                            PageJumper.openUrl(it, adsDataVO.url, "main_page", adsDataVO.title.safeText())
                        }
                    }
                }
            }

        // The count is stored in appCache under "user_kf_msg_num" before being drawn on the badge.
        LiveEventBus.get("kf_badge", Int::class.java).observe(viewLifecycleOwner)
        { num ->
            appCache().put("user_kf_msg_num", num)
            showBadgeNum(binding.tvKfNum, num)
        }

        LiveEventBus.get("update_home_data", Boolean::class.java).observe(viewLifecycleOwner)
        {
            if (it) {
                reloadCurrentTab()
            }
        }

        // The sticky observe also delivers a value posted before this page subscribed. A null
        // index_top_banner is treated as empty and hides the banner area.
        LiveEventBus.get("ads_banner_in_main", AdsVO::class.java)
            .observeSticky(viewLifecycleOwner) { adsVO ->
                val bannerList = adsVO.index_top_banner ?: emptyList()
                if (bannerList.isNotEmpty()) {
                    binding.bannerArea.setVisibility(View.VISIBLE)
                    topAdsBannerAdapter.setDatas(bannerList)
                } else {
                    binding.bannerArea.setVisibility(View.GONE)
                }
            }
    }

    /**
     * LazyClickListener's own onClick runs first, and the click is then reported to ThinkingData
     * with an empty string argument.
     */
    override fun onClick(v: View) {
        // 防抖点击
        super<LazyClickListener>.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    override fun onLazyClick(v: View?) {
        when (v?.id) {
            // 搜索
            R.id.ll_hot_search -> {
                // The shared-element transition pairs the search box with the name
                // "search:share:ui:element"; SearchActivity's matching view needs the same
                // transition name for the animation to line up. The current hot word and the view
                // model's first history key go along as extras.
                ContextCompat.startActivity(
                    mContext,
                    Intent(mContext, SearchActivity::class.java).apply {
                        putExtra("keyword", binding.advTextSwitcher.currentText)
                        putExtra("firstHistoryKey", viewModel.firstHistoryKey())
                    },
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        requireActivity(), Pair<View, String>(binding.llHotSearch, "search:share:ui:element")
                    ).toBundle()
                )
            }

            // 在线客服
            R.id.iv_top_cskh -> {
                // A guest is sent to login instead of the customer service page.
                if (isLoggedIn()) {
                    startActivity(Intent(mContext, CustomerServiceActivity::class.java))
                } else {
                    goLogin()
                }
            }

            // 去登录
            R.id.ll_bottom_unlogin -> goLogin("main_page")
        }
    }

    /**
     * 渲染游戏导航与子页面
     */
    private fun setupGameTabs(games: ArrayList<AppGameVO>) {
        // The list is cleared first so a repeated successful load rebuilds the pages instead of
        // appending to them. The previous list's page callback is removed with them, so no
        // callback indexes a game list that is no longer shown.
        gameFragments.clear()
        // Runs before the new pages and callback are created, so the ViewPager2 is left with only
        // the callback registered at the end of this method.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        games.forEach { item ->
            val fragment = IndexGameFragment.newInstance(item.id, item.title)
            // Each page's check change is forwarded only when viewModel.canNotifyTabCheck() allows
            // it, and only if a tabCheckListener is set.
            fragment.setOnCheckChanged {
                if (viewModel.canNotifyTabCheck()) {
                    tabCheckListener?.onChecked(it)
                }
            }
            gameFragments.add(fragment)
        }

        // 导航
        val commonNavigator = CommonNavigator(mContext)
        // With getIndicator returning null, the selected tab is marked only by its own text style
        // and indicator image, switched in onSelected and onDeselected.
        commonNavigator.isSkimOver = true
        commonNavigator.setFadingEdgeLength(mContext.dimenPx(R.dimen.dp15))
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = gameFragments.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout = LayoutInflater.from(context)
                    .inflate(R.layout.layout_home_fragment_game_navigator1, null)
                val tvGameName = customLayout.findViewById<TextView>(R.id.tv_gameName)
                val imgIndicator = customLayout.findViewById<ImageView>(R.id.img_indicator)
                // The title comes from the games argument, while the count comes from
                // gameFragments; both are built from the same list at the start of this method.
                tvGameName.text = games[index].title
                commonPagerTitleView.setContentView(customLayout)

                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvGameName.setTextAppearance(R.style.MInit_MainTabItemSelected)
                        imgIndicator.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvGameName.setTextAppearance(R.style.MInit_MainTabItem)
                        imgIndicator.visibility = View.GONE
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                })
                // Setting currentItem makes the pager fire onPageSelected, which then resets and
                // reloads the filter for that game.
                commonPagerTitleView.setOnClickListener { view ->
                    binding.viewPager.currentItem = index
                    ThinkingDataAutoTrackHelper.trackViewOnClick(view)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }

        binding.magicIndicator.navigator = commonNavigator
        binding.viewPager.adapter = ViewPager2FragmentAdapter(this, gameFragments)
        // For example, with 3 games this sets the selected index, sets offscreenPageLimit to 3 so
        // all three pages stay created, and sets the current game from the same index.
        binding.viewPager.currentItem = viewModel.selectedIndex(games)
        binding.viewPager.offscreenPageLimit = games.size
        viewModel.setCurrentGame(games[viewModel.selectedIndex(games)])

        // 页面切换时同步指示器与筛选
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Switching games clears the stored filter values and resets the filter UI before
            // loading the filter for the new game, so one game's filter never carries over to
            // another.
            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)

                filterParams?.clearValue()
                indexHomeFilterFragment.resetFilter()
                indexHomeFilterFragment.setGameName(games[position].title.safeText())

                // 切换后按当前游戏重新加载筛选
                val currentFragment = childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
                // The count check keeps the filter load to the case where the adapter shown was
                // built from the current page list.
                val isWithChild = binding.viewPager.adapter?.itemCount.safeInt() == gameFragments.size
                if (currentFragment is IndexGameFragment && isWithChild) {
                    viewModel.setCurrentGame(games[binding.viewPager.currentItem])
                    indexHomeFilterFragment.loadFilter(
                        viewModel.currentGame()?.id.safeText(),
                        currentFragment.currentFilterKey(),
                        "示例App-首页"
                    )
                }
            }
        }.also { pageChangeCallback = it })
    }

    /**
     * 重新加载
     */
    private fun reloadCurrentTab() {
        // Pages are looked up by the tag "f" followed by the current page index, for example "f1"
        // for the second tab.
        val currentFragment = childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
        val isWithChild = binding.viewPager.adapter?.itemCount.safeInt() == gameFragments.size
        // A found, current page reloads with the stored filterParams; otherwise the whole game
        // list is requested again, which rebuilds the tabs through the observer in initView.
        if (currentFragment is IndexGameFragment && isWithChild) {
            currentFragment.reload(filterParams)
        } else {
            viewModel.loadGameList()
        }
        // refreshEvent is posted on both branches, so its observers hear about every pull, login
        // or update_home_data reload.
        viewModel.refreshEvent().postValue(true)
    }

    /**
     * 筛选标签
     */
    private fun initFilterFragment() {
        // The cast requires the layout to host an IndexHomeFilterFragment under fragment_filter;
        // any other fragment or none makes it throw during initView.
        indexHomeFilterFragment = childFragmentManager.findFragmentById(R.id.fragment_filter) as IndexHomeFilterFragment
        // The latest params are kept in filterParams so later pull-to-refresh and login reloads
        // reuse them. The visible page reloads only when it is found and the counts match;
        // otherwise the params are just stored.
        indexHomeFilterFragment.setOnFilterResult { params ->
            filterParams = params

            // 筛选条件变化后刷新当前页
            val currentFragment = childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
            val isWithChild = binding.viewPager.adapter?.itemCount.safeInt() == gameFragments.size
            if (currentFragment is IndexGameFragment && isWithChild) {
                currentFragment.reload(filterParams)
            }
        }
    }

    /**
     * 页面埋点信息
     */
    override fun screenAutoTracker(): ScreenAutoTrackerVO {
        // The same label is also passed to loadFilter in onPageSelected.
        return ScreenAutoTrackerVO("示例App-首页", "示例App-首页")
    }

    /**
     * 展示版本升级Dialog
     */
    private fun showUpdateDialog(vo: AppVersionVO) {
        // The dialog is queued on whatever activity is on top, not necessarily this fragment's. If
        // there is none, or it is not a FragmentActivity, the update is dropped without being
        // shown.
        val topActivity: Activity = ContextProvider.topActivity() ?: return
        if (topActivity is FragmentActivity) {
            DialogQueueManager.instance.enqueue(
                DialogShowTask(
                    topActivity,
                    AppUpdateDialog.newInstance(vo),
                    1
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the references to the game pages held by this fragment.
        gameFragments.clear()
    }

    override fun onResume() {
        super.onResume()
        // The login prompt reflects the login state each time the tab is resumed, and onPause
        // hides it again while the tab is not in front.
        if (isLoggedIn().not()) {
            binding.llBottomUnlogin.setVisibility(View.VISIBLE)
        } else {
            binding.llBottomUnlogin.setVisibility(View.GONE)
        }
    }

    override fun onPause() {
        binding.llBottomUnlogin.setVisibility(View.GONE)
        super.onPause()
    }

    // 圆角裁剪顶部 banner
    private class TopBannerOutlineProvider : ViewOutlineProvider() {
        /**
         * Uses the view's current width and height, so the clip follows the banner's size at the
         * time the outline is requested.
         */
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, view.resources.getDimension(R.dimen.dp6))
        }
    }
}
