/*
 * Pages through one game's accounts. Requests go through the parent fragment's HomeTabVM with the
 * game id from arguments, the rentable-only checkbox and the current filter key. Page 1 replaces
 * the list and later pages append, and the page counter moves only after a successful response.
 * The rentable checkbox and reload both restart from page 1, and taps open AccountDetailDialog in
 * rent or browse mode.
 */
package com.bz.zh.ui.main

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentIndexGameBinding
import com.bz.zh.ui.main.filter.HotGameFilterParams
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout

/**
 * 首页某个游戏的账号列表
 */
class IndexGameFragment : BaseLazyFragment<FragmentIndexGameBinding>(FragmentIndexGameBinding::inflate) {

    companion object {
        fun newInstance(id: String?, title: String?) = IndexGameFragment().apply {
            arguments = bundleOf("game_id" to id, "game_title" to title)
        }
    }

    // 请求走首页的 VM
    private val homeVm: HomeTabVM by viewModels({ requireParentFragment() })
    /**
     * Created with the fragment, so the rows outlive a recreated view.
     */
    private val adapter = MainGameAccountListAdapter(arrayListOf())
    private var filterParams: HotGameFilterParams? = null
    private var onCheckChanged: ((Boolean) -> Unit)? = null
    private var page = 1

    fun setOnCheckChanged(l: (Boolean) -> Unit) {
        onCheckChanged = l
    }

    /**
     * 按新的筛选从第一页重新加载；页面还没创建时只记下筛选
     */
    fun reload(params: HotGameFilterParams?) {
        filterParams = params
        // Without a view, the stored filter is picked up by the next lazyLoad.
        if (view != null) load(1)
    }

    fun currentFilterKey(): String? = filterParams?.key

    override fun initView() {
        binding.accountList.layoutManager = LinearLayoutManager(mContext)
        binding.accountList.adapter = adapter
        // Requests the page after the last one that succeeded.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
    }

    override fun initEvent() {
        binding.onlyRentableCheck.setOnCheckedChangeListener { _, isChecked ->
            onCheckChanged?.invoke(isChecked)
            load(1)
        }
        // 出租中或维护中的账号点"租用"无反应，整行仍可查看
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            val rent = view.id == R.id.tv_do_rent
            // zt 1 or maintenance_status 0 blocks only the rent button.
            if (rent && (item.zt == 1 || item.maintenance_status == 0)) return@setOnItemChildClickListener
            // The rent button opens the detail in order mode (isBrowser false), and other child
            // views open it in browse mode.
            AccountDetailDialog.newInstance(
                accountId = item.id,
                from = "main_page",
                rentType = item.fbdhc2,
                hifo = item.hifoTrk,
                isBrowser = !rent,
                pos = position
            ).show(childFragmentManager)
        }
    }

    override fun lazyLoad() {
        load(1)
    }

    private fun load(p: Int) {
        // Each call observes a new LiveData tied to the view lifecycle.
        homeVm.loadAccounts(arguments?.getString("game_id"), p, binding.onlyRentableCheck.isChecked, filterParams?.key)
            .observe(viewLifecycleOwner) { res ->
                // 首页的下拉刷新在这里收起
                parentFragment?.view?.findViewById<QMUIPullRefreshLayout>(R.id.pull_refresh_layout)?.finishRefresh()
                if (!res.isSuccess) {
                    // page stays unchanged, so the next load-more retries the same page.
                    adapter.loadMoreModule.loadMoreFail()
                    return@observe
                }
                val list = res.data?.list.orEmpty()
                page = p
                if (p == 1) adapter.setList(list) else adapter.addData(list)
                // An empty page ends loading. For example, page 3 returning no rows calls
                // loadMoreEnd and sets page to 3.
                if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            }
    }
}
