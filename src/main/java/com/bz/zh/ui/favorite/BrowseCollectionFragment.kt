/*
 * Shows one page of the browsing-history list for a single dayType, paged from CollectBrowseVM and
 * drawn by BrowseCollectionAdapter. initView must run before initEvent, because initEvent uses the
 * lateinit adapter and the skeleton builder that initView creates. lazyLoad, pull-to-refresh,
 * load-more and the login_state event all call loadBrowseList with the adapter's empty state, a
 * load-more flag and dayType. Results come back through browseListData: a first page replaces the
 * rows and a later page is appended. Row taps open AccountDetailDialog on the top activity, and
 * image taps fetch an image list before opening a full-screen image browser.
 */
package com.bz.zh.ui.favorite

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentBrowseAccountCollectionBinding
import com.bz.zh.extension.ImageBrowserLoader
import com.bz.zh.extension.argument
import com.bz.zh.extension.dimenPx
import com.bz.zh.extension.nonNullInt
import com.bz.zh.extension.nonNullString
import com.bz.zh.extension.showToast
import com.bz.zh.extension.singleClick
import com.bz.zh.net.DataLoadState
import com.bz.zh.ui.main.AccountImageListVM
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.util.ClickGuard
import com.bz.zh.vo.BrowseMultiItemBean
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.bz.zh.widget.recyclerview.VerticalLineDecoration
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

/**
 * 租号玩-足迹tab页~
 */

class BrowseCollectionFragment : BaseLazyFragment<FragmentBrowseAccountCollectionBinding>(
    FragmentBrowseAccountCollectionBinding::inflate
) {
    companion object Factory {
        /**
         * The value is stored under the key day_type, which the argument delegate on dayType reads
         * back, so the two keys must stay equal; the parent fragment creates pages with the values
         * 1 to 4.
         */
        fun createWithDayType(dayType: Int): BrowseCollectionFragment {
            val args = Bundle()
            args.putInt("day_type", dayType)
            val fragment = BrowseCollectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** 骨架屏 */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    /** 骨架屏 */
    private var skeletonBuilder: RecyclerViewSkeletonScreen.Builder? = null

    /**
     * Assigned in initView, so any earlier access, from initEvent, lazyLoad or isAdapterEmpty,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var browseCollectionAdapter: BrowseCollectionAdapter

    /**
     * Both view models are scoped to this fragment, so each day page keeps its own list and image
     * requests.
     */
    private val collectBrowseVM: CollectBrowseVM by viewModels()
    private val accountImageListVM: AccountImageListVM by viewModels()

    /**
     * Passed to loadMoreEnd when a later page reports NO_MORE; nothing in this class reassigns it.
     */
    private var loadMoreEnabled: Boolean = true
    private val dayType: Int by argument(keyName = "day_type")

    /**
     * One instance serves both the logged-out state in lazyLoad and an empty first page; initView
     * attaches its action button, which creates it at that point.
     */
    private val emptyWidget: EmptyWidget by lazy {
        EmptyWidget(mContext).apply {
            setEmptyContent(
                resId = R.drawable.img_data_null_small,
                hint = mContext.getString(R.string.empty_no_data_hint2)
            )
        }
    }

    override fun initEvent() {
        // 订阅登录状态变化事件，登录状态发生变化后刷新数据列表
        LiveEventBus.get("login_state", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                // Any change of login state reloads from the first page, with the load-more flag
                // false, whatever Boolean was posted.
                collectBrowseVM.loadBrowseList(isAdapterEmpty(), false, dayType)
            }
        // 订阅页面加载状态，控制骨架屏
        collectBrowseVM.skeletonVisible().observe(viewLifecycleOwner) {
            // The object returned by skeletonBuilder.show() is kept in skeletonScreen so that a later
            // false can call hide() on it.
            if (it) {
                skeletonScreen = skeletonBuilder?.show()
            } else {
                skeletonScreen?.hide()
            }
        }

        // 下拉刷新
        binding.refreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // When logged out, no request is sent. Only refreshLayout.finishRefresh() is called, the same
                // call a first-page result makes.
                if (isLoggedIn()) {
                    collectBrowseVM.loadBrowseList(isAdapterEmpty(), false, dayType)
                } else {
                    binding.refreshLayout.finishRefresh()
                }
            }
        })
        // 加载下一页数据
        browseCollectionAdapter.loadMoreModule.setOnLoadMoreListener {
            // Only this call passes true as the load-more flag, so its result arrives as a
            // non-first page and is appended rather than replacing the list.
            collectBrowseVM.loadBrowseList(isAdapterEmpty(), true, dayType)
        }
        browseCollectionAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        // 点击事件:item、租他
        browseCollectionAdapter.setOnItemChildClickListener { _, view, position ->
            if (ClickGuard.isFastClick()) return@setOnItemChildClickListener
            // position is the adapter index of the tapped row, so it indexes the adapter's data
            // directly and is passed on as the dialog's pos.
            val data = browseCollectionAdapter.data[position]
            val dto = data.rentListBean
            val accountGameId = dto?.id.nonNullString()
            // A null rentListBean or an empty id stops here with a toast. Every branch below needs
            // accountGameId.
            if (dto == null || accountGameId.isEmpty()) {
                showToast("货架信息异常")
                return@setOnItemChildClickListener
            }
            when (view.id) {
                // ① 租他
                R.id.tv_do_rent -> {
                    // Tapping rent does nothing when zt is 1 or maintenance_status is 0. Tapping
                    // the row still opens the detail, with isBrowser true.
                    if (dto.zt == 1 || dto.maintenance_status == 0) return@setOnItemChildClickListener
                    // isBrowser false marks the rent-button path; the row tap and the image
                    // overlay's link both pass true.
                    showAccountDetail(accountGameId, dto, false, position)
                }
                // ② item点击
                R.id.ll_root -> {
                    showAccountDetail(accountGameId, dto, true, position)
                }
                // ③ 图片
                R.id.iv_home_list -> {
                    // Each tap starts a new request and observes its LiveData; a failed result
                    // opens nothing and shows no message.
                    accountImageListVM.loadImageList(accountGameId = dto.id.nonNullString()).observe(viewLifecycleOwner) {
                        if (!it.isSuccess()) return@observe
                        val browserView =
                            LayoutInflater.from(mContext)
                                .inflate(R.layout.layout_browser_image_rent_detail, null)
                        val tvToRentDesc = browserView.findViewById<TextView>(R.id.tv_to_rent_desc)
                        val tvIndex = browserView.findViewById<TextView>(R.id.tv_index)
                        // The counter starts at the first image: with 5 images it reads 1/5, and
                        // the page listener below turns index 2 into 3/5.
                        tvIndex.text = "1/${it.getData()?.list?.size.nonNullInt()}"

                        // 点击查看信息
                        tvToRentDesc.singleClick {
                            // 点击跳转
                            showAccountDetail(accountGameId, dto, true, position)
                        }

                        // 显示图片
                        MNImageBrowser.with(mContext).apply {
                            setCurrentPosition(0)
                            setImageEngine(ImageBrowserLoader())
                            // The images are copied into a new ArrayList, and a null list becomes
                            // an empty one through orEmpty.
                            setImageList(ArrayList(it.getData()?.list.orEmpty()))
                            setFullScreenMode(true)
                            setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            setOpenPullDownGestureEffect(true)
                            setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)  // 进度条自定义
                            // browserView is laid over the images, which is how the counter and
                            // the detail link inside it appear in the browser.
                            setCustomShadeView(browserView)
                            setOnPageChangeListener { index ->
                                tvIndex.text = "${index + 1}/${it.getData()?.list?.size.nonNullInt()}"
                            }
                            // The tapped image view is passed to show.
                            show(view)
                        }
                    }
                }
                else -> {}
            }
        }
        // 订阅分页数据
        collectBrowseVM.browseListData().observe(viewLifecycleOwner) { result ->
            val browseCollectBeans = mutableListOf<BrowseMultiItemBean>()
            // A first page ends the pull-to-refresh spinner and replaces every row; a null or
            // empty first page clears the list and shows emptyWidget.
            if (result.isFirstPage()) {
                binding.refreshLayout.finishRefresh()
                if (result.getData().isNullOrEmpty()) {
                    browseCollectionAdapter.setList(null)
                    browseCollectionAdapter.setEmptyView(emptyWidget)
                } else {
                    addItems(browseCollectBeans, result.getData())
                    browseCollectionAdapter.setList(browseCollectBeans)
                    // 滑动到列表第一项
                    binding.browseList.scrollToPosition(0)
                }
            } else {
                // browseCollectBeans gets items only on SUCCESS, so for FAIL and NO_MORE addData() below
                // receives an empty list.
                when (result.getLoadState()) {
                    DataLoadState.SUCCESS -> {
                        browseCollectionAdapter.loadMoreModule.loadMoreComplete()
                        addItems(browseCollectBeans, result.getData())
                    }
                    DataLoadState.FAIL -> browseCollectionAdapter.loadMoreModule
                        .loadMoreFail()
                    DataLoadState.NO_MORE -> {
                        // 没有更多数据
                        browseCollectionAdapter.loadMoreModule
                            .loadMoreEnd(loadMoreEnabled)
                    }
                    else -> {}
                }
                // Appending an empty list leaves the rows as they are, so this one call covers
                // every load state.
                browseCollectionAdapter.addData(browseCollectBeans)
            }
        }
    }

    override fun lazyLoad() {
        // lazyLoad can be reached when the fragment has no view; the adapter and emptyWidget used
        // below are only set up once the view exists.
        if (view == null) return
        if (isLoggedIn()) {
            // Logged-in users get a first-page load; logged-out users get no request, only the
            // empty view.
            collectBrowseVM.loadBrowseList(isAdapterEmpty(), false, dayType)
        } else {
            // 当前用户未登录
            browseCollectionAdapter.setEmptyView(emptyWidget)
        }
    }

    fun onLoginStateChanged(isLogin: Boolean) {
    }

    override fun initView() {
        browseCollectionAdapter = BrowseCollectionAdapter()
        binding.browseList.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = browseCollectionAdapter
            // 将分隔符添加到RecyclerView中
            addItemDecoration(
                VerticalLineDecoration(
                    drawHeadAndFoot = true,
                    itemSpacing = mContext.dimenPx(R.dimen.dp8)
                )
            )
            // 骨架屏初始化
            skeletonBuilder = Skeleton.bind(this)
                .apply {
                    // The skeleton shows 10 placeholder rows of the skeleton layout with a shimmer
                    // at a 10 degree angle over a 1000 ms cycle, and frozen keeps the list from
                    // scrolling while it is shown.
                    adapter(browseCollectionAdapter)
                    shimmer(true)
                    angle(10)
                    duration(1000)
                    color(R.color.color_df_shimmer)
                    frozen(true)
                    count(10)
                    load(R.layout.item_collect_game_list_skeleton)
                }
            // Tapping the button sends a tracking event, finishes the hosting activity, then posts
            // Home on the main_tab_switch event.
            emptyWidget.setActionButton(
                "去逛逛"
            ) { view ->
                collectBrowseVM.trackEvent("租号玩-足迹", "去逛逛")
                activity?.finish()
                LiveEventBus.get<HomePageTabType>("main_tab_switch")
                    .post(HomePageTabType.Home)
                // The click on the button view is also passed to the analytics helper.
                ThinkingDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun screenAutoTracker(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("租号玩-足迹", "租号玩-足迹")
    }

    private fun isAdapterEmpty(): Boolean {
        // itemCount is read at call time, so every load request carries whether rows are already
        // on screen.
        return browseCollectionAdapter.itemCount == 0
    }

    private fun addItems(
        takeItems: MutableList<BrowseMultiItemBean>,
        dataList: List<IndexGameListVO?>?
    ) {
        // Null or empty input adds nothing; otherwise each entry, a null one included, becomes one
        // BrowseMultiItemBean, so 3 entries append 3 items in the same order.
        if (dataList.isNullOrEmpty()) return
        for (rentListBean in dataList) {
            val item = BrowseMultiItemBean()
            item.rentListBean = rentListBean
            takeItems.add(item)
        }
    }

    /**
     * 显示详情页面
     * @param accountGameId 货架ID
     * @param indexGameListVO 货架信息
     */
    private fun showAccountDetail(
        accountGameId: String,
        indexGameListVO: IndexGameListVO,
        isBrowser: Boolean,
        index: Int,
    ) {
        // The dialog is shown on the top activity from ContextProvider, not on this fragment's
        // host; if that activity is null or not a FragmentActivity, the tap does nothing.
        val currentActivity: Activity? = ContextProvider.topActivity()
        if (currentActivity is FragmentActivity) {
            AccountDetailDialog.newInstance(
                accountId = accountGameId,
                from = "browse_collection",
                rentType = indexGameListVO.fbdhc2,
                hifo = indexGameListVO.hifoTrk,
                isBrowser = isBrowser,
                pos = index,
            ).show(currentActivity.supportFragmentManager)
        }
    }

}
