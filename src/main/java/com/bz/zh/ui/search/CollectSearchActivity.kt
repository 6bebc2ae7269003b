/*
 * Searches the user's favorites through the shared CollectBrowseVM. search() trims the keyword,
 * gives it to the adapter for highlighting and to the view model, then reloads from the first
 * page. Results arrive through collectListData and replace the list, and an empty result shows an
 * empty-state view. Taps on a row or its rent button open AccountDetailDialog for that account.
 */
package com.bz.zh.ui.search

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityCollectSearchBinding
import com.bz.zh.ui.favorite.CollectBrowseVM
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.widget.EmptyWidget

/**
 * 收藏搜索：在自己的收藏里按关键词查账号，命中的词高亮，点一行打开账号详情。
 */
class CollectSearchActivity :
    BaseAppCompatActivity<ActivityCollectSearchBinding>(ActivityCollectSearchBinding::inflate) {
    private val viewModel: CollectBrowseVM by viewModels()
    private val adapter = MainGameAccountListAdapter(arrayListOf())

    override fun initView() {
        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        viewModel.collectListData().observe(this) { res ->
            adapter.setList(res.data)
            // The empty view is set only when data is null or empty; otherwise the adapter shows
            // the list.
            if (res.data.isNullOrEmpty()) {
                adapter.setEmptyView(EmptyWidget(this).apply {
                    setEmptyContent(R.drawable.img_data_null_small, getString(R.string.empty_no_data_hint1))
                })
            }
        }
    }

    override fun initEvent() {
        binding.backImage.setOnClickListener { finish() }
        binding.searchText.setOnClickListener { search() }
        // Returning true only for the search action consumes it, so other IME actions keep their
        // default behavior.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // Taps on any other child id are ignored.
            if (view.id == R.id.ll_root || view.id == R.id.tv_do_rent) {
                // isBrowser is true for a tap on the row itself and false for the rent button; pos
                // passes the row position along.
                AccountDetailDialog.newInstance(
                    accountId = item.id,
                    from = "collect_search",
                    rentType = item.fbdhc2,
                    hifo = item.hifoTrk,
                    isBrowser = view.id == R.id.ll_root,
                    pos = position
                ).show(supportFragmentManager)
            }
        }
    }

    private fun search() {
        val keyword = binding.searchEdit.text.toString().trim()
        // An empty or whitespace-only keyword changes neither the highlighting nor the list.
        if (keyword.isEmpty()) return
        adapter.setKeyWords(keyword)
        viewModel.setKeyword(keyword)
        viewModel.loadCollectList(moveToZero = true, isLoadMore = false)
    }
}
