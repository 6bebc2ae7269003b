/*
 * Three order pages share one layout through OrderInfoActivity, which resolves the order id, fills
 * the header text and exposes action() for the single button. Each subclass adds its behaviour in
 * initEvent. One submits a complaint, one lists complaint records with an optional link to refund
 * progress, and one lists refund steps, all on the same text view.
 */
package com.bz.zh.ui.order

import android.content.Intent
import androidx.core.view.isVisible
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderInfoBinding
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.vo.OrderVO

/**
 * 订单的投诉、投诉进度与退款进度页：标题加上所查看的订单
 */
abstract class OrderInfoActivity(private val title: String) :
    BaseAppCompatActivity<ActivityOrderInfoBinding>(ActivityOrderInfoBinding::inflate) {

    /**
     * A missing extra, or one that is not an OrderVO, gives null.
     */
    private val order by lazy { intent.getSerializableExtra("order") as? OrderVO }
    /**
     * The serialized order's id wins. Otherwise the "orderId" string extra is used, and an empty
     * string if neither is present.
     */
    protected val orderId: String by lazy { order?.id ?: intent.getStringExtra("orderId").orEmpty() }

    override fun initView() {
        binding.titleBar.setupTitleBar(this)
        binding.titleBar.setTitleText(title)
        // The extra lines appear only when the order name or the appeal_timeout extra is present.
        binding.tvContent.text = "订单号：$orderId" +
            (order?.pn?.let { "\n$it" } ?: "") +
            (intent.getStringExtra("appeal_timeout")?.let { "\n申诉截止：$it" } ?: "")
    }

    /** 标题为 [name] 的按钮 */
    protected fun action(name: String, onClick: () -> Unit) {
        binding.tvAction.text = name
        binding.tvAction.isVisible = true
        // Replaces any earlier listener, so calling action twice leaves only the last name and
        // handler.
        binding.tvAction.setOnClickListener { onClick() }
    }
}

/** 填写原因提交投诉，成功后订单转为投诉中 */
class OrderComplaintActivity : OrderInfoActivity("订单投诉") {
    override fun initEvent() {
        binding.etInput.isVisible = true
        action("提交投诉") {
            val content = binding.etInput.text.toString().trim()
            // Whitespace-only input counts as empty after trim.
            if (content.isEmpty()) return@action showToast("请填写投诉原因")
            // Each tap starts a new request and a new observer.
            Api.service().complainOrder(hashMapOf("token" to token(), "order_id" to orderId, "content" to content)).observe(this) {
                showToast(if (it.isSuccess) "投诉已提交" else it.message)
                // On failure the server message is shown and the page stays open for another try.
                if (it.isSuccess) finish()
            }
        }
    }
}

/** 本单的投诉记录；有退款进度时可查看 */
class OrderComplaintMoreActivity : OrderInfoActivity("投诉信息") {
    override fun initEvent() {
        // The button is added only when the hasRefundProcess extra is true.
        if (intent.getBooleanExtra("hasRefundProcess", false)) action("查看退款进度") {
            startActivity(Intent(this, OrderRefundProcessActivity::class.java).putExtra("orderId", orderId))
        }
        // Records are appended below the header text; null data leaves the header as it is.
        Api.service().getRentComplaintList(hashMapOf("token" to token(), "order_id" to orderId)).observe(this) { r ->
            r.data?.forEach { binding.tvContent.append("\n\n${it.ctime}\n${it.content}\n${it.result}") }
        }
    }
}

/**
 * Appends each refund step as its title and time under the header; a null time prints as empty.
 */
class OrderRefundProcessActivity : OrderInfoActivity("退款进度") {
    override fun initEvent() {
        Api.service().getRefundInfo(orderId).observe(this) { r ->
            r.data?.list?.forEach { binding.tvContent.append("\n\n${it.title}  ${it.time.orEmpty()}") }
        }
    }
}
