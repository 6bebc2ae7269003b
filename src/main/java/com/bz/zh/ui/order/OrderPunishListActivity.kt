/*
 * Loads the list to be paid once in initView and binds it to a quick adapter whose pay button is
 * registered as a child click. Tapping the button calls payFine for that row's order under a
 * loading indicator. Only a successful answer removes that same item from the adapter.
 */
package com.bz.zh.ui.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderPunishListBinding
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.vo.OrderPunishVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 申诉超时待补缴的订单（flag 1），逐笔点“去补缴”从余额补缴，成功的从列表移除。
 */
class OrderPunishListActivity : BaseAppCompatActivity<ActivityOrderPunishListBinding>(ActivityOrderPunishListBinding::inflate) {

    private val adapter = object : BaseQuickAdapter<OrderPunishVO, BaseViewHolder>(R.layout.item_order_punish) {
        override fun convert(holder: BaseViewHolder, item: OrderPunishVO) {
            holder.setText(R.id.tv_punish_title, item.pn)
                .setText(R.id.tv_punish_money, "待补缴 ¥${item.money.doubleOrDefault()}")
        }
    }

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Without registering this id, the child click listener in initEvent would not fire for
        // the pay button.
        adapter.addChildClickViewIds(R.id.tv_punish_pay)
        // On failure the list stays empty and the server message is shown.
        Api.service().getOrderPunishList(mapOf("token" to token(), "flag" to 1)).observe(this) {
            if (it.isSuccess) adapter.setList(it.data?.list) else showToast(it.message)
        }
    }

    override fun initEvent() {
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Each tap sends its own request. The indicator is cleared when a response arrives,
            // whether it succeeded or not.
            loadingState.value = true
            Api.service().payFine(hashMapOf("token" to token(), "order_id" to item.id.orEmpty())).observe(this) {
                loadingState.value = false
                if (!it.isSuccess) return@observe showToast(it.message)
                showToast("补缴成功")
                // Removes by item rather than by position, so rows shifted by earlier removals
                // still drop the right entry.
                adapter.remove(item)
            }
        }
    }
}
