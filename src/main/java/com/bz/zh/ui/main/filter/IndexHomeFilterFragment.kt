/*
 * Shows the current game name and a horizontal, single-choice list of its filter options loaded
 * from the server. A tap toggles the tapped option, clears the others, records a click event and
 * reports a HotGameFilterParams with the option's key, or null when the option was deselected.
 * setGameName writes to the binding, so it needs the view to exist.
 */
package com.bz.zh.ui.main.filter

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.adapter.MainGameAccountFilterAdapter
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentIndexHomeFilterBinding
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.extension.safeLaunch
import com.bz.zh.extension.safeText
import com.bz.zh.net.Api

/**
 * 首页筛选条：当前游戏名和它的筛选项，单选，再点一次取消
 */
class IndexHomeFilterFragment : BaseFragment<FragmentIndexHomeFilterBinding>(FragmentIndexHomeFilterBinding::inflate) {

    private val adapter = MainGameAccountFilterAdapter(arrayListOf())
    private var onFilterResult: ((HotGameFilterParams?) -> Unit)? = null
    /**
     * Title used in click tracking, empty until loadFilter sets it.
     */
    private var pageTitle = ""

    fun setOnFilterResult(l: (HotGameFilterParams?) -> Unit) {
        onFilterResult = l
    }

    fun resetFilter() {
        adapter.clearSelection()
    }

    fun setGameName(name: String) {
        binding.gameNameText.text = name
    }

    /**
     * 拉取该游戏的筛选项，filterKey 对应的一项显示为选中
     */
    fun loadFilter(gameId: String, filterKey: String?, pageTitle: String) {
        this.pageTitle = pageTitle
        lifecycleScope.safeLaunch {
            val res = Api.service().getFilterArr(hashMapOf("game_id" to gameId))
            // A null list leaves the current options unchanged.
            val list = res.data?.list ?: return@safeLaunch
            // Preselects the option whose key equals filterKey, so the bar matches the filter
            // already applied.
            list.forEach { it.item_select = it.item_key == filterKey }
            adapter.setList(list)
        }
    }

    override fun initView() {
        binding.filterList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.filterList.adapter = adapter
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Computed before clearSelection, which would otherwise reset the state being toggled.
            val picked = !item.item_select
            adapter.clearSelection()
            item.item_select = picked
            TrackerHelper.track("df_page_click", mapOf("#title" to pageTitle, "click_part" to item.item_name.safeText()))
            // null tells the listener the filter was removed.
            onFilterResult?.invoke(if (picked) HotGameFilterParams(item.item_key) else null)
        }
    }
}
