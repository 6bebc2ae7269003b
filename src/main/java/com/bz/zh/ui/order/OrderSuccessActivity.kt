/*
 * Shows the order just placed from the intent extras and hands off to OrderDetailActivity. Both
 * buttons go through openOrder, which passes the order id and an isAutoQuickStart flag; only the
 * play button sets that flag to true.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.view.View
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderSuccessBinding
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.vo.OrderSuccessVO
import com.bz.zh.vo.RenterDetailVO

/**
 * 下单成功：账号卡片和租期起止；“去玩游戏”打开订单详情并自动上号，“查看订单”只打开订单详情。
 * Intent："data" 账号（RenterDetailVO），"order" 下单结果（OrderSuccessVO），"hours" 租用小时数。
 */
class OrderSuccessActivity : BaseAppCompatActivity<ActivityOrderSuccessBinding>(ActivityOrderSuccessBinding::inflate) {

    /**
     * A missing or mismatched extra gives null. The time texts are then set to null and openOrder
     * sends a null orderId.
     */
    private val order by lazy { intent.getSerializableExtra("order") as? OrderSuccessVO }

    override fun initView() {
        val detail = intent.getSerializableExtra("data") as? RenterDetailVO
        binding.titleBar.setupTitleBar(this)
        // A missing hours extra shows as 0.
        binding.successDesText.text = "下单成功，已租用${intent.getIntExtra("hours", 0)}小时"
        binding.accountInfo.titleText.text = detail?.pn
        binding.accountInfo.gameImage.loadImage(this, detail?.imgurl2, 8)
        binding.accountTimeLine.startTimeText.text = order?.stimer
        binding.accountTimeLine.endTimeText.text = order?.etimer
    }

    override fun initEvent() {
        binding.playGameText.setOnClickListener { openOrder(true) }
        findViewById<View>(R.id.tv_order_detail_both).setOnClickListener { openOrder(false) }
    }

    private fun openOrder(autoStart: Boolean) {
        startActivity(
            Intent(this, OrderDetailActivity::class.java)
                .putExtra("orderId", order?.order_id)
                .putExtra("isAutoQuickStart", autoStart)
        )
        // Finishing means back from the detail page does not return here.
        finish()
    }
}
