/*
 * Requests the red packets selectable for the given rent fee and shows them, dimming those whose
 * threshold is above the fee. Tapping a usable row or the no-use text goes through finishWith.
 * finishWith bundles the choice, the list size, the passed envInfo and a select type into the
 * result, then finishes. The checked mark follows the redPacketId extra, not taps.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderRedPacketSelectBinding
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.vo.EnvInfo
import com.bz.zh.vo.RedPacketItem
import com.bz.zh.vo.RenterHongBaoVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 下单选红包：列出本单可选的红包，门槛（rent_fee）高于租金 defaultMoney 的置灰不可选。
 * 选中一张或点“不使用红包”后以 1002 返回，"data" 为 RenterHongBaoVO（redPacket 为空即不使用）。
 */
class OrderRedPacketSelectActivity :
    BaseAppCompatActivity<ActivityOrderRedPacketSelectBinding>(ActivityOrderRedPacketSelectBinding::inflate) {

    /**
     * Defaults to 0.0 when absent, which leaves only packets whose threshold value is 0 or less
     * usable.
     */
    private val defaultMoney by lazy { intent.getDoubleExtra("defaultMoney", 0.0) }
    private val isEnv by lazy { intent.getBooleanExtra("isEnv", false) }
    private val redPacketId by lazy { intent.getStringExtra("redPacketId") }

    private val adapter = object : BaseQuickAdapter<RedPacketItem, BaseViewHolder>(R.layout.item_order_red_packet_select) {
        override fun convert(holder: BaseViewHolder, item: RedPacketItem) {
            val usable = isUsable(item)
            holder.setText(R.id.tv_rp_money, "¥${item.balance}")
                .setText(R.id.tv_rp_rule, "满${item.rent_fee.doubleOrDefault()}元可用")
                .setText(R.id.tv_rp_time, if (usable) "有效期至${item.outtime.orEmpty()}" else "未达使用门槛")
            // Only the packet whose id matches redPacketId is shown checked. Taps never toggle it,
            // because a tap on a usable row finishes the page.
            holder.getView<CheckBox>(R.id.cb_rp_check).isChecked = item.id == redPacketId
            // Dimmed rows stay clickable, but initEvent ignores taps on them.
            holder.itemView.alpha = if (usable) 1f else 0.5f
        }
    }

    /**
     * Example: with defaultMoney 20.0, a threshold value of 30.0 fails and the row is dimmed,
     * while exactly 20.0 passes because the test is <=.
     */
    private fun isUsable(item: RedPacketItem) = item.rent_fee.doubleOrDefault() <= defaultMoney

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // All values are sent as strings. rent_fee is the Double's toString, so 20.0 becomes
        // "20.0".
        val params = mapOf(
            "token" to token(),
            "hao_id" to intent.getStringExtra("renterHaoId").orEmpty(),
            "rent_fee" to defaultMoney.toString(),
            "is_env" to if (isEnv) "1" else "0",
            "from_double_zone" to if (intent.getBooleanExtra("from_double_zone", false)) "1" else "0"
        )
        Api.service().getNewUseHongBaoList(params).observe(this) {
            // On failure the list stays empty, so the no-use text is the only way to return a
            // result.
            if (it.isSuccess) adapter.setList(it.data?.list) else showToast(it.message)
        }
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Taps on rows that fail isUsable set no result.
            if (isUsable(item)) finishWith(item)
        }
        // Returns with a null packet, which selectType turns into 0.
        binding.notUseText.setOnClickListener { finishWith(null) }
    }

    /** count 为可选张数；加购套餐时选中的算套餐红包（selectType 1） */
    private fun finishWith(item: RedPacketItem?) {
        // count is the size of the whole list, dimmed packets included.
        val vo = RenterHongBaoVO(
            redPacket = item,
            count = adapter.data.size,
            envInfo = intent.getSerializableExtra("envInfo") as? EnvInfo,
            selectType = if (isEnv && item != null) 1 else 0
        )
        setResult(1002, Intent().putExtra("data", vo))
        finish()
    }
}
