/*
 * Shows the signed-in user's favorited rental accounts in a paged list, with suggested accounts
 * added when the favorites are few. Loading goes through browseViewModel: lazyLoad,
 * pull-to-refresh, login events and the top filter reload the first page, and the load-more hook
 * asks for later pages. One collectListData observer either replaces the list or appends to it.
 * Edit mode belongs to accountCollectionAdapter and is shown through its selectModeLiveData.
 * Selected ids go to cancelCollect, and cancelCollectIds takes those rows out of the adapter. Taps
 * on either list open AccountDetailDialog, and the image icon opens a full-screen photo browser.
 */
package com.bz.zh.ui.favorite

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentRentAccountCollectionBinding
import com.bz.zh.extension.ImageBrowserLoader
import com.bz.zh.extension.argument
import com.bz.zh.extension.click
import com.bz.zh.extension.dimenPx
import com.bz.zh.extension.dp
import com.bz.zh.extension.orDefault
import com.bz.zh.extension.setViewSize
import com.bz.zh.extension.showToast
import com.bz.zh.extension.statusBarHeight
import com.bz.zh.extension.token
import com.bz.zh.net.DataLoadState
import com.bz.zh.net.PaginationDataWrapper
import com.bz.zh.ui.main.AccountImageListVM
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.search.CollectSearchActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.util.ClickGuard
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
 * Views come from FragmentRentAccountCollectionBinding. Loading waits for lazyLoad, and listeners
 * are attached in initEvent.
 */
class AccountCollectionFragment : BaseLazyFragment<FragmentRentAccountCollectionBinding>(
    FragmentRentAccountCollectionBinding::inflate
) {

    /**
     * Holds the paged favorites, the skeleton flag, the rent-status filter, cancellations and the
     * suggestion request.
     */
    private val browseViewModel: CollectBrowseVM by viewModels()
    /**
     * Used only to fetch the photos of one account for the image browser.
     */
    private val imageListViewModel: AccountImageListVM by viewModels()

    /**
     * Both adapters are created in initView, so initEvent must run after it or these lateinit
     * fields throw.
     */
    private lateinit var accountCollectionAdapter: AccountCollectionAdapter
    private lateinit var recommendAdapter: MainGameAccountListAdapter

    /**
     * The builder is set up once in initView, and each show() returns a new screen, which is kept
     * so the matching hide() can be called later.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    private var skeletonBuilder: RecyclerViewSkeletonScreen.Builder? = null

    private val status by argument<Int>("status")
    /**
     * Set to true when suggestions are shown and false when the favorites list has more than five
     * rows. The value is passed to loadMoreEnd when the last page is reached.
     */
    private var hasMore = true
    /**
     * Status bar height plus 54 dp, computed on first access.
     */
    private val offsetViewHeight by lazy { statusBarHeight() + mContext.dp(54f) }

    /**
     * One instance is reused for the empty first page and for a list emptied by deletions.
     */
    private val emptyWidget by lazy {
        EmptyWidget(mContext).apply {
            setEmptyContent(
                R.drawable.img_data_null_small,
                mContext.getString(R.string.empty_no_data_hint1)
            )
            setVerticalGravityMarginTop(R.dimen.dp20)
            setVerticalGravityMarginBottom(R.dimen.dp10)
        }
    }

    /**
     * The view?.let check skips loading when the fragment has no view. moveToZero is true only
     * when the adapter currently has no items.
     */
    override fun lazyLoad() {
        view?.let {
            browseViewModel.loadCollectList(
                moveToZero = isAccountListEmpty(), // 判断列表是否还有数据
                isLoadMore = false
            )
        }
    }

    override fun initView() {
        hideRecommendViews()
        // A fixed hint string shown above the list.
        binding.tvCollectHint.text = "最多可选30条"
        // Top padding is the status bar height plus 10 dp, which keeps the title area below the
        // status bar.
        binding.titleAreaView.setPadding(0, statusBarHeight() + mContext.dp(10f), 0, 0)

        accountCollectionAdapter = AccountCollectionAdapter()
        binding.rcvCollection.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = accountCollectionAdapter
            addItemDecoration(
                VerticalLineDecoration(true, mContext.dimenPx(R.dimen.dp8))
            )
        }

        recommendAdapter = MainGameAccountListAdapter(arrayListOf())
        binding.rcvRecommend.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = recommendAdapter
            addItemDecoration(
                VerticalLineDecoration(true, mContext.dimenPx(R.dimen.dp8))
            )
        }

        // Only the favorites list gets placeholders: 10 frozen shimmering rows of the skeleton
        // layout, shown and hidden by skeletonVisible.
        skeletonBuilder = Skeleton.bind(binding.rcvCollection)
            .adapter(accountCollectionAdapter)
            .shimmer(true)
            .angle(10)
            .duration(1000)
            .color(R.color.color_df_shimmer)
            .frozen(true)
            .count(10)
            .load(R.layout.item_main_game_list_skeleton)
    }

    @SuppressLint("SetTextI18n")
    override fun initEvent() {
        // When the user signs in, the first page is loaded again, because any list shown before
        // belonged to no session.
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner) { isLogin ->
            if (isLogin) browseViewModel.loadCollectList(isAccountListEmpty(), false)
        }

        // true creates and shows a new skeleton screen, and false hides the last one shown.
        browseViewModel.skeletonVisible().observe(viewLifecycleOwner) {
            if (it) skeletonScreen = skeletonBuilder?.show() else skeletonScreen?.hide()
        }

        binding.refreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                browseViewModel.loadCollectList(isAccountListEmpty(), false)
            }
        })

        // This is the only caller that passes isLoadMore = true. Every other reload asks for the
        // first page.
        accountCollectionAdapter.loadMoreModule.setOnLoadMoreListener {
            browseViewModel.loadCollectList(isAccountListEmpty(), true)
        }
        // Stops load-more from firing when the first page does not fill the screen.
        accountCollectionAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()

        accountCollectionAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (accountCollectionAdapter.selectMode) return@setOnItemChildClickListener
            // Rapid repeated taps are dropped here, so a double tap does not open two dialogs.
            if (ClickGuard.isFastClick()) {
                return@setOnItemChildClickListener
            }
            val item = adapter.data[position] as IndexGameListVO
            when (view.id) {
                R.id.ll_root -> {
                    openAccountDetailDialog(
                        accountId = item.id,
                        item = item,
                        isBrowser = true,
                        pos = position
                    )
                }

                R.id.tv_do_rent -> {
                    // The rent button does nothing when zt is 1 or maintenance_status is 0.
                    // Tapping the row body still opens the detail in browse mode.
                    if (item.zt == 1 || item.maintenance_status == 0) return@setOnItemChildClickListener
                    openAccountDetailDialog(
                        accountId = item.id,
                        item = item,
                        isBrowser = false,
                        pos = position
                    )
                }

                // Single delete uses the same cancelCollect path as multi-delete. The row is
                // removed only when cancelCollectIds reports its id.
                R.id.iv_delete -> {
                    browseViewModel.trackEvent("租号玩-账号收藏", "取消收藏")
                    browseViewModel.cancelCollect(item.id)
                }

                R.id.iv_home_list -> {
                    // Each tap starts a new request and attaches a new observer. The browser opens
                    // only when the result succeeds.
                    imageListViewModel.loadImageList(item.id).observe(viewLifecycleOwner) { res ->
                        if (res.isSuccess()) {
                            val rootView = LayoutInflater.from(mContext)
                                .inflate(R.layout.layout_browser_image_rent_detail, null)
                            val tvToRentDesc = rootView.findViewById<TextView>(R.id.tv_to_rent_desc)
                            val tvIndex = rootView.findViewById<TextView>(R.id.tv_index)
                            // The counter starts at "1/N", where N is the photo count. A null list
                            // falls back through orDefault.
                            tvIndex.text = "1/${res.data?.list?.size.orDefault()}"
                            // The overlay's rent-description text opens the account detail in
                            // browse mode on top of the browser.
                            tvToRentDesc.click {
                                openAccountDetailDialog(
                                    accountId = item.id,
                                    item = item,
                                    isBrowser = true,
                                    pos = position
                                )
                            }
                            val builder = MNImageBrowser.with(mContext)
                            builder.setCurrentPosition(0)
                            builder.setImageEngine(ImageBrowserLoader())
                            builder.setImageList(ArrayList(res.data?.list.orEmpty()))
                            builder.setFullScreenMode(true)
                            builder.setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            builder.setOpenPullDownGestureEffect(true)
                            builder.setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
                            builder.setCustomShadeView(rootView)
                            // Page indexes are zero-based, so page index 2 of 5 photos shows
                            // "3/5".
                            builder.setOnPageChangeListener { index ->
                                tvIndex.text = "${index + 1}/${res.data?.list?.size.orDefault()}"
                            }
                            // The tapped icon is passed to show() as the view the browser opens
                            // from.
                            builder.show(view)
                        }
                    }
                }
            }
        }

        // Suggested rows open the dialog on this fragment's childFragmentManager, with source
        // "main_page" and a fixed hifo. Favorites use the top activity instead.
        recommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as IndexGameListVO
            when (view.id) {
                R.id.ll_root -> {
                    // Marks the row as browsed, and notifyItemChanged redraws just that row so the
                    // change shows before the dialog opens.
                    item.localBrowser = true
                    adapter.notifyItemChanged(position)
                    AccountDetailDialog.newInstance(
                        accountId = item.id,
                        from = "main_page",
                        rentType = item.fbdhc2,
                        hifo = "act_hao_collect_recommend",
                        isBrowser = true,
                        pos = position
                    ).show(childFragmentManager)
                }

                R.id.tv_do_rent -> {
                    if (item.zt == 1 || item.maintenance_status == 0) return@setOnItemChildClickListener
                    AccountDetailDialog.newInstance(
                        accountId = item.id,
                        from = "main_page",
                        rentType = item.fbdhc2,
                        hifo = "act_hao_collect_recommend",
                        isBrowser = false,
                        pos = position
                    ).show(childFragmentManager)
                }
            }
        }

        // First-page results replace the list and decide whether suggestions appear. Later pages
        // only update the load-more state and append rows.
        browseViewModel.collectListData().observe(viewLifecycleOwner) { res: PaginationDataWrapper ->
            if (res.isFirstPage()) {
                // Ends the pull-to-refresh spinner on every first-page result, empty or not.
                binding.refreshLayout.finishRefresh()
                // The manage button can be tapped only when the first page has rows.
                setManageEnabled(!res.data.isNullOrEmpty())
                if (res.data.isNullOrEmpty()) {
                    accountCollectionAdapter.setList(null)
                    accountCollectionAdapter.setEmptyView(emptyWidget)
                } else {
                    accountCollectionAdapter.setList(res.data)
                    binding.rcvCollection.scrollToPosition(0)
                }
                // The check reads the adapter after setList. For example, 3 favorites fetch
                // suggestions, while 8 set hasMore to false and hide the suggestion views.
                if (accountCollectionAdapter.data.size <= 5) {
                    val params: HashMap<String, Any> = hashMapOf()
                    params["token"] = token()
                    // Fixed request values sent with every suggestion fetch.
                    params["version"] = 2510
                    params["deviceType"] = "2"
                    params["page"] = 1
                    params["is_premium"] = 1
                    // This observer is added inside the outer observer, so it is attached again on
                    // each first page that passes the size check.
                    browseViewModel.getRecommendList(params).observe(viewLifecycleOwner) { res ->
                        if (res.isSuccess()) {
                            val list = res.data?.list ?: emptyList()
                            // An empty or failed suggestion result leaves the suggestion views as
                            // they were.
                            if (list.isNotEmpty()) {
                                recommendAdapter.setList(list)
                                hasMore = true
                                binding.llRecommend.visibility = View.VISIBLE
                                binding.rcvRecommend.visibility = View.VISIBLE
                                binding.spaceRecommend.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    hasMore = false
                    hideRecommendViews()
                }
            } else {
                when (res.loadState) {
                    // SUCCESS and FAIL finish the footer normally or as failed. NO_MORE ends it,
                    // passing hasMore. Any other state leaves the footer unchanged.
                    DataLoadState.SUCCESS -> accountCollectionAdapter.loadMoreModule.loadMoreComplete()
                    DataLoadState.FAIL -> accountCollectionAdapter.loadMoreModule.loadMoreFail()
                    DataLoadState.NO_MORE -> accountCollectionAdapter.loadMoreModule.loadMoreEnd(hasMore)
                    else -> {}
                }
                // Rows are appended whatever the load state is, and a null or empty page adds
                // nothing.
                res.data?.let {
                    if (it.isNotEmpty()) accountCollectionAdapter.addData(it)
                }
            }
        }

        // Makes the select-all checkbox a 50 × 50 dp touch area.
        binding.cbMulti.setViewSize(mContext.dp(50f), mContext.dp(50f))
        // Ticking or unticking the box selects or clears every row.
        binding.cbMulti.setOnCheckedChangeListener { buttonView, isChecked ->
            accountCollectionAdapter.selectAll(isChecked)
        }
        // The delete button shows the count and is enabled only when something is selected. For
        // example, 3 selected rows give "删除(3)", and 0 disables it.
        accountCollectionAdapter.setOnSelectionChangedListener { size ->
            if (size > 0) {
                binding.tvCollectCancel.isEnabled = true
                binding.tvCollectCancel.text = "删除($size)"
            } else {
                binding.tvCollectCancel.isEnabled = false
                binding.tvCollectCancel.text = "删除"
            }
        }

        binding.tvCollectCancel.click {
            // Builds one joined string of the selected ids, which is sent in a single
            // cancelCollect call.
            val ids = accountCollectionAdapter.getSelectedIdsJoined()
            if (ids.isEmpty()) {
                showToast("选择个数不能为0")
            } else {
                browseViewModel.trackEvent("租号玩-账号收藏", "取消收藏")
                browseViewModel.cancelCollect(ids)
            }
        }
        // Removes exactly the ids the view model reports. If nothing is left, the shared empty
        // widget is shown.
        browseViewModel.cancelCollectIds()
            .observe(viewLifecycleOwner) { pickItemIds ->
                accountCollectionAdapter.removeItemsByIds(pickItemIds)
                if (accountCollectionAdapter.data.isEmpty()) {
                    accountCollectionAdapter.setEmptyView(emptyWidget)
                }
            }
        // Runs on every change of edit mode, whether it came from the manage button or from the
        // adapter itself.
        accountCollectionAdapter.selectModeLiveData.observe(viewLifecycleOwner) { isEditMode ->
            if (isEditMode) {
                browseViewModel.trackEvent("租号玩-账号收藏", "编辑")
                binding.bottomActionLayout.visibility = View.VISIBLE
                binding.tvEdit.text = "取消"
                binding.tvEdit.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.drawablestart_edit_cancel),
                    null,
                    null,
                    null
                )
                // Entering edit mode always starts with the select-all box unticked and no rows
                // selected.
                binding.cbMulti.isChecked = false
                accountCollectionAdapter.selectAll(false)
            } else {
                browseViewModel.trackEvent("租号玩-账号收藏", "取消编辑")
                binding.bottomActionLayout.visibility = View.GONE
                binding.tvEdit.text = "管理"
                binding.tvEdit.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.drawablestart_edit_ok),
                    null,
                    null,
                    null
                )
            }
            // The manage button stays enabled in both modes only while the list has rows.
            setManageEnabled(!accountCollectionAdapter.data.isEmpty())
        }

        binding.tvEdit.click {
            accountCollectionAdapter.toggleSelectMode()
        }

        binding.ivKf.click {
            // Customer service opens only for signed-in users. Others are sent to sign in.
            if (isLoggedIn()) {
                startActivity(Intent(mContext, CustomerServiceActivity::class.java))
            } else {
                goLogin()
            }
        }
        binding.ivSearch.click {
            // The search icon is shared with the search screen under the transition name
            // "search:share:ui:element", so both sides must use the same name.
            ContextCompat.startActivity(
                mContext,
                Intent(mContext, CollectSearchActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    Pair<View, String>(
                        binding.ivSearch,
                        "search:share:ui:element"
                    )
                ).toBundle()
            )
        }

        binding.rgTopFilter.setOnCheckedChangeListener { group, checkedId ->
            browseViewModel.setRentStatus(
                when (checkedId) {
                    // rb_rent_y sends 1, rb_rented sends 4, and any other button sends 0. The
                    // first page is then reloaded with that filter.
                    R.id.rb_rent_y -> 1
                    R.id.rb_rented -> 4
                    else -> 0
                }
            )
            browseViewModel.loadCollectList(isAccountListEmpty(), isLoadMore = false)
        }
    }

    private fun hideRecommendViews() {
        binding.llRecommend.visibility = View.GONE
        binding.rcvRecommend.visibility = View.GONE
        binding.spaceRecommend.visibility = View.GONE
    }

    /**
     * Read by every load call as moveToZero.
     */
    private fun isAccountListEmpty():Boolean = accountCollectionAdapter.itemCount == 0

    private fun openAccountDetailDialog(accountId: String, item: IndexGameListVO, isBrowser: Boolean, pos: Int) {
        // The dialog uses the top activity's fragment manager. If that activity is not a
        // FragmentActivity, nothing is shown.
        val currentActivity = ContextProvider.topActivity()
        if (currentActivity is FragmentActivity) {
            AccountDetailDialog.newInstance(
                accountId = accountId,
                from = "account_collection",
                rentType = item.fbdhc2,
                hifo = item.hifoTrk,
                isBrowser = isBrowser,
                pos = pos
            ).show(currentActivity.supportFragmentManager)
        }
    }

    /**
     * The same module string is used for both tracker fields.
     */
    override fun screenAutoTracker(): ScreenAutoTrackerVO? {
        val moduleName = "租号玩-账号收藏"
        return ScreenAutoTrackerVO(moduleName, moduleName)
    }

    /** 设置管理按钮显示/隐藏，带安全判断 */
    fun setManageVisible(visible: Boolean) {
        if (isViewDestroyed()) return
        binding.tvEdit.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** 设置管理按钮是否可点击 */
    private fun setManageEnabled(enabled: Boolean) {
        binding.tvEdit.isEnabled = enabled
    }
}
