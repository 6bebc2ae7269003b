/*
 * Runs a one-page keyword search through OrderListVM.requestOrderList and shows the results with
 * the shared OrderListAdapter. A search starts from the search text or from the keyboard's search
 * action, and each result replaces the previous list.
 */
package com.bz.zh.ui.order

import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderSearchBinding
import com.bz.zh.extension.showToast
import com.bz.zh.ui.wallet.PAGE_SIZE

/**
 * 订单搜索：按订单号或账号标题查订单，点结果进订单详情。
 * 搜索框与订单列表的搜索图标共用转场名 "search:share:ui:element"（见布局）。
 */
class OrderSearchActivity : BaseAppCompatActivity<ActivityOrderSearchBinding>(ActivityOrderSearchBinding::inflate) {

    /**
     * viewModels() gives this activity its own OrderListVM, separate from the one the order tabs
     * share.
     */
    private val viewModel: OrderListVM by viewModels()
    private val adapter = OrderListAdapter()

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initEvent() {
        // Finishing after the transition lets the shared element animate back.
        binding.backIcon.setOnClickListener { supportFinishAfterTransition() }
        binding.searchText.setOnClickListener { search() }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
    }

    private fun search() {
        val keyword = binding.searchEdit.text.toString().trim()
        if (keyword.isEmpty()) return showToast("请输入订单号或账号标题")
        loadingState.value = true
        // Only the first page is requested, with PAGE_SIZE rows.
        val params = hashMapOf<String, Any?>("token" to viewModel.getToken(), "keyword" to keyword, "page" to 1, "size" to PAGE_SIZE)
        // Each search observes a new LiveData, and the loading flag is cleared on any response.
        viewModel.requestOrderList(params).observe(this) {
            loadingState.value = false
            if (!it.isSuccess) return@observe showToast(it.message)
            // The list is set before the empty check, so an empty result clears old rows and then
            // shows the toast.
            adapter.setList(it.data)
            if (it.data.isNullOrEmpty()) showToast("没有找到相关订单")
        }
    }
}
