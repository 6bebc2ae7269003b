/*
 * Each tab fragment pages through orders for its status argument using the activity-shared
 * OrderListVM, whose filter flags are read on every request. lazyLoad and pull-to-refresh call
 * refresh, which restarts at page 1, while load-more requests page + 1. page advances only when a
 * response succeeds, so a failed load-more is retried at the same page. OrderListAdapter renders
 * the rows for these tabs and for the search screen, and opens the detail page on tap.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentOrderStatusTabBinding
import com.bz.zh.extension.loadImage
import com.bz.zh.ui.wallet.PAGE_SIZE
import com.bz.zh.ui.wallet.showPage
import com.bz.zh.vo.OrderVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 订单列表的一页：status 为 ""（全部）、"0" 进行中、"1" 投诉中、"3" 已撤单、"2" 已完成。
 * 第一次可见时加载，按 OrderListVM 的两个筛选分页取；下拉刷新时列表页也重取申诉待补缴数。
 */
class OrderStatusTabFragment : BaseLazyFragment<FragmentOrderStatusTabBinding>(FragmentOrderStatusTabBinding::inflate) {

    companion object {
        fun newInstance(status: String) = OrderStatusTabFragment().apply { arguments = bundleOf("status" to status) }
    }

    /**
     * Shared with the host activity, so every tab sees the same filters and refreshSignal.
     */
    private val viewModel: OrderListVM by activityViewModels()
    private val adapter = OrderListAdapter()
    /**
     * The last page loaded successfully, starting at 1.
     */
    private var page = 1

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(EmptyWidget(mContext).apply { setEmptyContent(R.drawable.img_placeholder, "暂无订单") })
    }

    override fun initEvent() {
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        binding.root.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // Signals the activity through the shared view model. refresh(false) skips the
                // loading dialog because the pull indicator is already showing.
                viewModel.refreshSignal.value = true
                refresh(false)
            }
        })
    }

    override fun lazyLoad() = refresh(true)

    /** 从第一页重新加载；showLoading 时显示加载框 */
    fun refresh(showLoading: Boolean) {
        // The flag is reset in load's observer for any response.
        if (showLoading) loading.value = true
        load(1)
    }

    private fun load(p: Int) {
        // Example: with hide-cancel on and recent-month off, page 2 sends hide_cancel 1 and
        // recent_month 0. A missing status argument is sent as an empty string.
        val params = hashMapOf<String, Any?>(
            "token" to viewModel.getToken(),
            "status" to arguments?.getString("status").orEmpty(),
            "page" to p,
            "size" to PAGE_SIZE,
            "hide_cancel" to if (viewModel.isFilterOne()) 1 else 0,
            "recent_month" to if (viewModel.isFilterTwo()) 1 else 0
        )
        // Each request gets its own observer, bound to the view lifecycle so it stops when the
        // view is destroyed.
        viewModel.requestOrderList(params).observe(viewLifecycleOwner) {
            loading.value = false
            // Called after every response, whether or not a pull refresh was in progress.
            binding.root.finishRefresh()
            if (it.isSuccess) page = p
            // p is the requested page even when the request failed; showPage decides from p and
            // the response how the rows are placed.
            adapter.showPage(p, it)
        }
    }
}

/**
 * 订单条目：图、标题、租期、租金和状态，点条目进订单详情。订单状态页和订单搜索共用。
 */
class OrderListAdapter : BaseQuickAdapter<OrderVO, BaseViewHolder>(R.layout.item_order_list), LoadMoreModule {

    init {
        // Registered in init, so every instance, in the tabs or in search, opens
        // OrderDetailActivity with the tapped order's id.
        setOnItemClickListener { _, _, position ->
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("orderId", getItem(position).id))
        }
    }

    override fun convert(holder: BaseViewHolder, item: OrderVO) {
        holder.getView<ImageView>(R.id.iv_order_game).loadImage(context, item.imgurl, 8)
        // Missing start or end times print as empty and missing hours as 0. pm is formatted to two
        // decimals, so 12.5 shows as 12.50.
        holder.setText(R.id.tv_order_title, item.pn)
            .setText(R.id.tv_order_time, "${item.stimer.orEmpty()} 至 ${item.etimer.orEmpty()}")
            .setText(R.id.tv_order_money, "${item.gameName.orEmpty()} 租${item.rentHours ?: 0}小时 租金 ¥${"%.2f".format(item.pm)}")
            .setText(
                R.id.tv_order_status, when (item.orderStatus) {
                    0 -> "进行中"
                    1 -> "投诉中"
                    2 -> "已完成"
                    // Statuses 3 and 5 share one label, and any other value leaves the status text
                    // empty.
                    3, 5 -> "已撤单"
                    else -> ""
                }
            )
    }
}
