/*
 * Tops up the balance with Alipay in three steps inside pay(). It creates a recharge order on the
 * server, runs the Alipay PayTask off the main thread, then confirms with checkPayStatus. The page
 * closes and posts "sync_person_info" only when Alipay's resultStatus is "9000" and the server
 * check also succeeds. Preset amounts from getRechargeHbShow become equal-width buttons that fill
 * the amount box.
 */
package com.bz.zh.ui.wallet

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bz.zh.R
import com.alipay.sdk.app.PayTask
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityNewRechargeBinding
import com.bz.zh.extension.dp2px
import com.bz.zh.extension.getColorCompat
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 余额充值：下单后拉起支付宝支付，支付宝返回成功后再向服务端确认到账
 */
class NewRechargeActivity : BaseAppCompatActivity<ActivityNewRechargeBinding>(ActivityNewRechargeBinding::inflate) {

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.btnPay.onDebouncedClick {
            val money = binding.etAmount.text.toString().toDoubleOrNull()
            // Rejects empty, non-numeric, zero and negative input; a value such as "12.345" passes
            // unchanged because no decimal limit is applied here.
            if (money == null || money <= 0) {
                showToast("请输入充值金额")
                return@onDebouncedClick
            }
            // lifecycleScope ties the payment coroutine to this activity.
            lifecycleScope.launch { pay(money) }
        }
        // 服务端给的可选金额，点一个即填入
        Api.service().getRechargeHbShow(token()).observe(this) { res ->
            res.data?.money_list?.forEach { amount ->
                binding.llAmounts.addView(TextView(this).apply {
                    text = "${amount}元"
                    gravity = Gravity.CENTER
                    setPadding(0, dp2px(8f), 0, dp2px(8f))
                    setBackgroundColor(getColorCompat(R.color.color_df_f5f8fc))
                    // Tapping a preset only fills the box, and paying still needs the pay button.
                    setOnClickListener { binding.etAmount.setText(amount) }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dp2px(8f) })
            }
        }
    }

    private suspend fun pay(money: Double) {
        loadingState.value = true
        // An exception from the order request becomes null and takes the failure branch with the
        // default message.
        val order = runCatching {
            Api.service().payRecharge(hashMapOf("token" to token(), "money" to money, "rechage_model" to "alipay"))
        }.getOrNull()
        val data = order?.data
        if (order?.isSuccess != true || data == null) {
            loadingState.value = false
            showToast(order?.message ?: "下单失败，请稍后重试")
            return
        }
        // PayTask 会阻塞到支付结束，不能在主线程调用
        val result = withContext(Dispatchers.IO) { PayTask(this@NewRechargeActivity).payV2(data.order_info.orEmpty(), true) }
        // The server check runs only when Alipay returns "9000", and an exception during it counts
        // as not paid.
        val paid = result["resultStatus"] == "9000" && runCatching {
            Api.service().checkPayStatus(token(), data.trade_no.orEmpty(), "alipay").isSuccess
        }.getOrDefault(false)
        // Cleared on both outcomes here, because the early return above already cleared it for a
        // failed order.
        loadingState.value = false
        if (paid) {
            showToast("充值成功")
            LiveEventBus.get("sync_person_info", Boolean::class.java).post(true)
            finish()
        } else {
            showToast("支付未完成")
        }
    }
}
