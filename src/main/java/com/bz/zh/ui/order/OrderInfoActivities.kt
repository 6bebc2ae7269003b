package com.bz.zh.ui.order

import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderInfoBinding
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.vo.OrderVO

/**
 * 订单的投诉、投诉进度与退款进度页：标题加上所查看的订单
 */
abstract class OrderInfoActivity(private val title: String) :
    BaseAppCompatActivity<ActivityOrderInfoBinding>(ActivityOrderInfoBinding::inflate) {

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.titleBar.setTitleText(title)
        val order = intent.getSerializableExtra("order") as? OrderVO
        binding.tvContent.text = "订单号：${order?.id ?: intent.getStringExtra("orderId").orEmpty()}" +
            (order?.pn?.let { "\n$it" } ?: "") +
            (intent.getStringExtra("appeal_timeout")?.let { "\n申诉截止：$it" } ?: "")
    }
}

class OrderComplaintActivity : OrderInfoActivity("订单投诉")

class OrderComplaintMoreActivity : OrderInfoActivity("投诉信息")

class OrderRefundProcessActivity : OrderInfoActivity("退款进度")
