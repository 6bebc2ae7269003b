/*
 * Four order dialogs share one two-button layout through the private fill extension. fill sets the
 * texts, hides the left button when no left pair is given, and dismisses after either button. Each
 * newInstance puts its values in a bundle and initEvent reads them back, with fallback text when a
 * value is missing.
 */
package com.bz.zh.ui.order

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogCommonTipBtn2Binding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.vo.OrderBackVO

/*
 * 订单相关的提示弹窗，都用通用提示弹窗的布局：标题、内容、左右按钮（左侧不传即隐藏）。
 */

/** 填入标题、内容和按钮；点按钮执行其动作后关闭弹窗 */
private fun BaseDialogFragment<DialogCommonTipBtn2Binding>.fill(
    title: String,
    message: CharSequence?,
    right: String,
    left: Pair<String, () -> Unit>? = null
) {
    binding.titleText.text = title
    binding.messageText.text = message
    binding.rightText.text = right
    // The right button only dismisses; it has no action of its own.
    binding.rightText.setOnClickListener { dismiss() }
    binding.leftText.isVisible = left != null
    binding.leftText.text = left?.first
    // The left action runs before dismiss, so it can still use the fragment, as
    // openCustomerService does with mContext.
    binding.leftText.setOnClickListener {
        left?.second?.invoke()
        dismiss()
    }
}

private fun BaseDialogFragment<*>.openCustomerService() = startActivity(Intent(mContext, CustomerServiceActivity::class.java))

/** 下单失败，内容为服务端给的原因 */
class OrderFailDialog : BaseDialogFragment<DialogCommonTipBtn2Binding>(DialogCommonTipBtn2Binding::inflate) {
    companion object {
        fun newInstance(event: OrderFailEvent) = OrderFailDialog().apply { arguments = bundleOf("event" to event) }
    }

    override fun initEvent() {
        // A missing or non-matching argument falls back to the generic failure text.
        val event = requireArguments().getSerializable("event") as? OrderFailEvent
        fill("下单失败", event?.message ?: "下单失败，请稍后重试", "我知道了")
    }
}

/** 下单受限：code 为限制类型，联系客服时随点击埋点上报 */
class OrderLimitHintDialog : BaseDialogFragment<DialogCommonTipBtn2Binding>(DialogCommonTipBtn2Binding::inflate) {
    companion object {
        fun newInstance(code: Int, message: String) =
            OrderLimitHintDialog().apply { arguments = bundleOf("code" to code, "message" to message) }
    }

    override fun initEvent() {
        val args = requireArguments()
        // code only goes into the tracking event. A missing message is null and leaves the text
        // empty.
        fill("下单受限", args.getString("message"), "我知道了", "联系客服" to {
            // The tracking event is sent before customer service opens.
            TrackerHelper.track(
                "df_page_click",
                mapOf("#title" to "示例平台-下单受限", "click_part" to "联系客服", "limit_code" to args.getInt("code"))
            )
            openCustomerService()
        })
    }
}

/** 订单返利 */
class OrderBackDialog : BaseDialogFragment<DialogCommonTipBtn2Binding>(DialogCommonTipBtn2Binding::inflate) {
    companion object {
        fun newInstance(vo: OrderBackVO) = OrderBackDialog().apply { arguments = bundleOf("vo" to vo) }
    }

    override fun initEvent() {
        val vo = requireArguments().getSerializable("vo") as? OrderBackVO
        // The title falls back when vo or its title is null. The content may be null and then
        // shows as empty.
        fill(vo?.title ?: "订单返利", vo?.content, "我知道了")
    }
}

/** 订单列表“找不到订单”：常见原因，可联系客服 */
class OrderListQuestionDialog : BaseDialogFragment<DialogCommonTipBtn2Binding>(DialogCommonTipBtn2Binding::inflate) {
    companion object {
        fun newInstance() = OrderListQuestionDialog()
    }

    override fun initEvent() {
        // There are no arguments, so the text is fixed.
        fill(
            "找不到订单？",
            "1. 请确认当前登录的是下单时的账号；\n2. 开启了筛选时，部分订单不会显示，可在筛选中取消；\n3. 刚支付的订单可能稍有延迟，请下拉刷新。\n仍找不到请联系客服。",
            "我知道了",
            "联系客服" to { openCustomerService() }
        )
    }
}
