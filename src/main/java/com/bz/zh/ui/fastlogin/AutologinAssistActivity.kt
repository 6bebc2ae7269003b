/*
 * Shows the order number and unlock code passed as extras, reusing the order info layout. Tapping
 * the action button returns result code 1000.
 */
package com.bz.zh.ui.fastlogin

import android.view.View
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderInfoBinding
import com.bz.zh.extension.setupTitleBar

/**
 * 号主协助上号：展示订单的解锁码，确认后返回 1000，由订单详情连接加速器
 */
class AutologinAssistActivity : BaseAppCompatActivity<ActivityOrderInfoBinding>(ActivityOrderInfoBinding::inflate) {

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.titleBar.setTitleText("号主协助上号")
        binding.tvContent.text = "订单号：${intent.getStringExtra("orderId").orEmpty()}\n解锁码：${intent.getStringExtra("unlockCode").orEmpty()}"
        binding.tvAction.text = "启动加速器"
        binding.tvAction.visibility = View.VISIBLE
    }

    override fun initEvent() {
        binding.tvAction.setOnClickListener {
            // Leaving with the back button keeps the default canceled result instead of 1000.
            setResult(1000)
            finish()
        }
    }
}
