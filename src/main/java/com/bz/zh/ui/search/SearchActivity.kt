/*
 * Searches accounts by keyword. An empty box falls back to the hint passed as "keyword", and the
 * history label comes from "firstHistoryKey". search() saves the keyword as the one cached last
 * search, sets adapter highlighting and loads the first page of results into the list.
 */
package com.bz.zh.ui.search

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivitySearchBinding
import com.bz.zh.extension.appCache
import com.bz.zh.extension.token
import com.bz.zh.net.Api

/**
 * 搜索账号：输入框提示为首页带来的热词，空输入时按热词搜；下方是最近一次搜索
 */
class SearchActivity : BaseAppCompatActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {

    private val adapter = MainGameAccountListAdapter(arrayListOf())

    override fun initView() {
        binding.searchEdit.hint = intent.getStringExtra("keyword")
        val history = intent.getStringExtra("firstHistoryKey")
        binding.historyText.text = history
        // Hidden when no history was passed, so an empty label takes no space.
        binding.historyText.isVisible = !history.isNullOrEmpty()
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = adapter
    }

    override fun initEvent() {
        binding.backImage.setOnClickListener { onBackPressed() }
        binding.searchText.setOnClickListener {
            // The typed text is not trimmed here, so spaces alone count as a keyword.
            search(binding.searchEdit.text.toString().ifEmpty { binding.searchEdit.hint?.toString().orEmpty() })
        }
        // Every editor action goes through the search button, so both paths share the hint
        // fallback.
        binding.searchEdit.setOnEditorActionListener { _, _, _ -> binding.searchText.performClick() }
        binding.historyText.setOnClickListener { search(binding.historyText.text.toString()) }
    }

    /**
     * 按关键字搜索，并记为最近一次搜索
     */
    private fun search(keyword: String) {
        // This happens when both the box and the hint are empty.
        if (keyword.isEmpty()) return
        // Overwrites the previous value, so only one search is kept.
        appCache().put("app_search_first_history", keyword)
        adapter.setKeyWords(keyword)
        // Always asks for page 1, so these results are not paged.
        val params = hashMapOf<String, Any>("token" to token(), "version" to 2510, "deviceType" to "2", "page" to 1, "keyword" to keyword)
        Api.service().searchGamesLive(params).observe(this) { res -> adapter.setList(res.data?.list) }
    }
}
