/*
 * Shows the account side of an order detail screen. It observes the order held by the
 * activity-scoped OrderDetailVM, and on each emission picks one status-specific renderer for the
 * credential, unlock-code and refund views, then always runs renderOrderCommon for the shared
 * price, time and ID fields. initView hides the action views first, so the renderers only reveal
 * what applies to the current order. The complaint button runs a limit check through the
 * fragment-scoped OrderComplaintLimitVM, and handleComplaintLimit uses a per-day counter cached as
 * a TsJJHintVO to decide whether to warn before opening OrderComplaintActivity.
 */
package com.bz.zh.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentOrderDetailAccountInfoBinding
import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.orDefault
import com.bz.zh.extension.setDebouncedClick
import com.bz.zh.extension.showToast
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.util.DateUtil
import com.bz.zh.util.SpanUtils
import com.bz.zh.vo.OrderLimitVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.TsJJHintVO
import com.jeremyliao.liveeventbus.LiveEventBus
import java.math.BigDecimal

class OrderDetailAccountInfoFragment :
    BaseFragment<FragmentOrderDetailAccountInfoBinding>(FragmentOrderDetailAccountInfoBinding::inflate) {

    /**
     * Scoped to the activity, so this fragment reads the same order, recall flags and recallState
     * as the rest of the order detail screen.
     */
    private val orderDetailVM by activityViewModels<OrderDetailVM>()
    /**
     * Scoped to this fragment and used only to run the pre-complaint limit check.
     */
    private val complaintLimitVM by viewModels<OrderComplaintLimitVM>()

    /**
     * Set in initView; every copy handler reaches it through ?. rather than a non-null assertion.
     */
    private var clipboardManager: ClipboardManager? = null

    override fun initView() {
        clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Starts with the credentials, refund and repair views hidden; the renderers below turn on
        // only the ones the order needs.
        hideActionViews()
    }

    override fun initEvent() {
        // Runs on every order emission. Status 0 splits on orderStart: 1 goes to
        // renderInProgressOrder, 0 goes to showAccountCredentials, and any other value renders
        // nothing status-specific. Statuses not listed in the when, such as 4, fall straight
        // through to renderOrderCommon.
        orderDetailVM.orderLiveData.observe(viewLifecycleOwner) { order ->
            when (order.orderStatus) {
                0 -> {
                    if (order.orderStart == 1) {
                        renderInProgressOrder(order)
                    } else if (order.orderStart == 0) {
                        showAccountCredentials(order)
                    }
                }

                1 -> {
                    renderComplaintOrder(order)
                }

                3, 5 -> {
                    renderRefundedOrder(order)
                }

                2 -> {
                    showAccountCredentials(order)
                }
            }
            renderOrderCommon(order)
        }

        // Only the value -100 from this bus event does anything: it hides the password repair
        // button, and every other value is ignored.
        LiveEventBus.get("order_recall_detail_state", Int::class.java)
            .observe(viewLifecycleOwner) {
                if (it == -100) {
                    binding.pwdRepair.isVisible = false
                }
            }

        // Three outcomes are checked in priority order. A pending recall message is toasted and
        // blocks the complaint. Otherwise, when needsConfirmExit is true, the leave-confirmation
        // dialog must be accepted first. Otherwise the limit check runs at once. Both check paths
        // set loading, and handleComplaintLimit clears it.
        binding.complaint.setOnClickListener {
            if (orderDetailVM.hasRecallMessage) {
                orderDetailVM.recallMessage?.let { showToast(it) }
            } else if (orderDetailVM.needsConfirmExit()) {
                val dialog = CommonTipBtn2Dialog.newInstance()
                dialog.setMessage("离开此页面可能会造成号主协助失败，是否离开？")
                dialog.setRightButton("离开") {
                    it.dismiss()
                    val order = orderDetailVM.order
                    if (order != null) {
                        loading.value = true
                        // Each call registers a fresh observer on the LiveData returned by
                        // checkComplaintLimit, tied to the view lifecycle so it stops when the
                        // view is destroyed.
                        complaintLimitVM.checkComplaintLimit(order.gid, order.id!!).observe(viewLifecycleOwner)
                        { response -> handleComplaintLimit(order, response) }
                    } else {
                        showToast("等待订单加载完成，暂无法投诉")
                    }
                }
                dialog.setLeftButton("取消") { it.dismiss() }
                dialog.show(childFragmentManager)
            } else {
                val order = orderDetailVM.order
                if (order != null) {
                    loading.value = true
                    complaintLimitVM.checkComplaintLimit(order.gid, order.id!!).observe(viewLifecycleOwner)
                    { response -> handleComplaintLimit(order, response) }
                } else {
                    showToast("等待订单加载完成，暂无法投诉")
                }
            }
        }

        binding.infoLayout.setDebouncedClick {
            val order = orderDetailVM.order
            // The id passed is order?.actId run through orDefault, so the dialog can still be
            // opened before the order has loaded.
            AccountDetailDialog.newInstance(order?.actId.orDefault(), from = "order_detail", fromOrder = true)
                .show(childFragmentManager)
        }
    }

    private fun hideActionViews() {
        binding.run {
            pwdRepair.isVisible = false
            returnMoneyLayout.isVisible = false
            returnServiceLayout.isVisible = false
            accountPwdLayout.isVisible = false
        }
    }

    /** 渲染 orderStart==1 的订单：快速上号时显示解锁码，否则显示账号密码 */
    private fun renderInProgressOrder(order: OrderVO) {
        binding.complaint.isVisible = true

        // The shfs 3 branch shows only the unlock code, posts true to recallState and asks the
        // view model to load the account and refresh its status; every other shfs value shows the
        // plain account and password instead.
        if (order.shfs == 3) { //快速上号
            orderDetailVM.recallState.postValue(true)
            binding.run {
                unlockCodeLayout.isVisible = true
                unlockCode.text = order.unlockCode.orDefault()
                unlockCopy.setOnClickListener {
                    // Copies the text currently shown on screen, not a value captured when the
                    // listener was set.
                    clipboardManager?.setPrimaryClip(
                        ClipData.newPlainText("clip_text", unlockCode.text)
                    )
                    showToast("复制成功")
                }
            }
            // autoLogin is passed as a flag that is true only when it equals 1.
            orderDetailVM.loadAccount(mContext, order.gameid!!, order.autoLogin == 1, order.id!!)
            orderDetailVM.refreshStatus(order.gid, order.actId)
        } else {
            binding.run {
                accountPwdLayout.isVisible = true
                account.text = order.zh
                password.text = order.mm
                accountCopy.setOnClickListener {
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText("clip_text", account.text))
                    showToast("复制成功")
                }
                passwordCopy.setOnClickListener {
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText("clip_text", password.text))
                    showToast("复制成功")
                }
                // isGuard == 1 shows the repair button, which only toasts. Any other value hides
                // the button again, which matters because this renderer runs again on later
                // emissions.
                if (order.isGuard == 1) {
                    pwdRepair.isVisible = true
                    pwdRepair.setOnClickListener {
                        showToast("功能已关闭，请联系客服")
                    }
                } else {
                    pwdRepair.isVisible = false
                }
            }
        }
    }

    /** 隐藏投诉、退款说明与解锁码，显示退款金额与账号密码 */
    private fun renderRefundedOrder(order: OrderVO) {
        binding.run {
            complaint.isVisible = false
            returnMoneyLayout.isVisible = true
            returnServiceLayout.isVisible = false
            // Formats return_money with two decimals in the default locale and prefixes ￥, so 12.5
            // shows as ￥12.50.
            returnMoney.text = String.format("%.2f", order.return_money).let { "￥$it" }
            unlockCodeLayout.isVisible = false
        }
        // postValue queues the update for the main thread instead of setting it during this pass.
        orderDetailVM.recallState.postValue(false)
        binding.run {
            accountPwdLayout.isVisible = true
            account.text = order.zh.orDefault()
            password.text = order.mm.orDefault()
        }
    }

    /** 隐藏投诉与解锁码，显示账号密码 */
    private fun renderComplaintOrder(order: OrderVO) {
        binding.run {
            complaint.isVisible = false
            unlockCodeLayout.isVisible = false
        }
        orderDetailVM.recallState.postValue(false)
        binding.run {
            accountPwdLayout.isVisible = true
            account.text = order.zh.orDefault()
            password.text = order.mm.orDefault()
        }
    }

    /** 隐藏投诉与解锁码，显示账号密码 */
    private fun showAccountCredentials(order: OrderVO) {
        // Shows the same views as renderComplaintOrder, except that this path leaves recallState
        // untouched.
        binding.complaint.isVisible = false
        binding.unlockCodeLayout.isVisible = false
        binding.run {
            accountPwdLayout.isVisible = true
            account.text = order.zh.orDefault()
            password.text = order.mm.orDefault()
        }
    }

    private fun renderOrderCommon(order: OrderVO) {
        binding.run {
            accountLogo.loadImage(mContext, order.imgurl, cornerRadius = 8)

            // Prefixes the title with a platform icon only when yx is exactly "android" or "ios";
            // any other value shows just pn.
            accountTitle.text = SpanUtils().run {
                if (order.yx == "android") {
                    appendImage(R.drawable.icon_list_flag_android, 2)
                    append(" ")
                } else if (order.yx == "ios") {
                    appendImage(R.drawable.icon_list_flag_ios, 2)
                    append(" ")
                }
                append(order.pn.orDefault())
                create()
            }
            accountTag.text = "${order.gameName}/${order.zoneName}/${order.gameServerName}"
            // pm is formatted with two decimals, so 30.0 shows as ￥30.00.
            orderMoney.text = "￥${String.format("%.2f", order.pm)}"
            // An order without a red packet has no hongbaoUseMoney and shows ￥0.00, as
            // showTotalPrice counts it.
            rpMoney.text = "￥${String.format("%.2f", order.hongbaoUseMoney.doubleOrDefault())}"
            roleName.text = "角色名：${order.jsm.orDefault()}"

            // 租用时长
            rentHour.text = "${order.rentHours.orDefault()}小时"
            // 押金
            if (order.bzmoney.doubleOrDefault() > 0) {
                yajinLine.isVisible = true
                yajinMoney.text = "￥${String.format("%.2f", order.bzmoney)}"
                showTotalPrice(true, order)
            } else {
                yajinLine.isVisible = false
                yajinMoney.text = "￥0.00"
                showTotalPrice(false, order)
            }
            // 订单号
            orderId.text = order.id
            orderIdCopy.setDebouncedClick {
                clipboardManager?.setPrimaryClip(
                    ClipData.newPlainText(
                        "clip_text", orderId.text
                    )
                )
                showToast("复制成功")
            }
            // -H编码
            orderHid.text = order.actId
            orderHidCopy.setDebouncedClick {
                clipboardManager?.setPrimaryClip(
                    ClipData.newPlainText(
                        "clip_text", orderHid.text
                    )
                )
                showToast("复制成功")
            }
            // 开始时间
            orderStartTime.text = order.stimer
            // 到期时间
            orderEndTime.text = order.etimer
            // 支付时间
            orderPayTime.text = order.ctime ?: order.stimer
            // 上号方式
            if (order.shfs == 3) {
                alWay.text = "快速上号"
            } else {
                alWay.text = "明文密码"
            }

            // The complaint history link is shown only when tsList has at least one entry. The
            // extras carry the view model's orderId, whether refundShow equals 1, and
            // appealTimeOut.
            if ((order.tsList?.size).intOrDefault() > 0) {
                binding.recallInfoMore.isVisible = true
                binding.recallInfoMore.setOnClickListener {
                    val intent = Intent(mContext, OrderComplaintMoreActivity::class.java)
                    intent.putExtra("orderId", orderDetailVM.orderId)
                    intent.putExtra(
                        "hasRefundProcess", (order.refundShow.intOrDefault() == 1)
                    )
                    intent.putExtra("appeal_timeout", order.appealTimeOut)
                    startActivity(intent)
                }
            } else {
                binding.recallInfoMore.isVisible = false
            }
        }
    }

    /**
     * The total is pm, plus bzmoney when hasDeposit is true, minus hongbaoUseMoney when that is
     * positive. For example, pm 30, deposit 50 and red packet 5 give 75.0, shown as ￥75.00. The
     * double is turned into a BigDecimal and rounded half-up to two places, so the label always
     * has two decimals.
     */
    private fun showTotalPrice(hasDeposit: Boolean, order: OrderVO) {
        var total = order.pm

        // 如果有押金，加上押金
        if (hasDeposit) {
            total += order.bzmoney.doubleOrDefault()
        }

        // 红包至少需要大于0才会去减
        val rpMoney = order.hongbaoUseMoney.doubleOrDefault()
        if (rpMoney > 0) {
            // BigDecimal(double) takes the exact binary value of the difference, so the half-up
            // rounding works on that value rather than on its decimal text.
            val finalMoney = BigDecimal(total - rpMoney).setScale(2, BigDecimal.ROUND_HALF_UP)
            binding.payMoney.text = "￥$finalMoney"
        } else {
            val finalMoney = BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP)
            binding.payMoney.text = "￥$finalMoney"
        }
    }

    /** 处理投诉前限制检查结果 */
    private fun handleComplaintLimit(order: OrderVO, resp: ApiResponse<OrderLimitVO>) {
        loading.value = false
        // On success the complaint opens either directly or after a warning dialog. On failure, an
        // is_tip of 1 lets the user continue past resp.message, and any other failure only toasts
        // the message. Both continue paths share the same cached-counter logic.
        if (resp.isSuccess) {
            // The cached TsJJHintVO counts warnings per day. While timestamp falls on today and
            // index is below count, a warning dialog is shown and index rises by one. For example,
            // with count 2, the first two complaints of a day warn and the third opens directly.
            val jjLimit = cacheStore().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)
            if (jjLimit != null) {
                if (DateUtil.isSameDay(jjLimit.timestamp, System.currentTimeMillis())) {
                    if (jjLimit.index.intOrDefault() < jjLimit.count) {
                        val dialog = CommonTipBtn2Dialog.newInstance()
                        dialog.setMessage("投诉后优惠价格即将上涨，无法再次享受哦")
                        dialog.setRightButton("继续投诉") {
                            it.dismiss()
                            val intent = Intent(mContext, OrderComplaintActivity::class.java)
                            intent.putExtra("order", order)
                            startActivity(intent)
                        }
                        dialog.setLeftButton(
                            "取消投诉"
                        ) { it.dismiss() }
                        dialog.show(childFragmentManager)
                        // index is raised when the dialog is shown, before the user picks an
                        // action, so cancelling still uses up one warning; a null index stays
                        // null.
                        jjLimit.index = jjLimit.index?.let { it + 1 }
                    } else {
                        val intent = Intent(mContext, OrderComplaintActivity::class.java)
                        intent.putExtra("order", order)
                        startActivity(intent)
                    }
                } else {
                    // On a new day the counter restarts at 0, but this complaint opens without a
                    // warning.
                    jjLimit.index = 0
                    val intent = Intent(mContext, OrderComplaintActivity::class.java)
                    intent.putExtra("order", order)
                    startActivity(intent)
                }
                // timestamp is refreshed on every pass, so isSameDay compares against the last
                // complaint attempt rather than the first one of the day. The object is then
                // written back under the same key.
                jjLimit.timestamp = System.currentTimeMillis()
                cacheStore().putObject("app_ts_jj_hint_vo", jjLimit)
            } else {
                // With nothing cached, no warning is shown and no counter is created.
                val intent = Intent(mContext, OrderComplaintActivity::class.java)
                intent.putExtra("order", order)
                startActivity(intent)
            }
        } else {
            // is_tip is read from resp.data, which may be null on failure; only a value of 1
            // offers the continue dialog.
            if (resp.data?.is_tip.intOrDefault() == 1) {
                val dialog = CommonTipBtn2Dialog.newInstance()
                dialog.setMessage(resp.message)
                dialog.setRightButton("继续投诉") {
                    it.dismiss()
                    // Repeats the success path's counter handling, but only after the user accepts
                    // the server message, so two dialogs can appear in sequence.
                    val jjLimit = cacheStore().getObject("app_ts_jj_hint_vo", TsJJHintVO::class.java)
                    if (jjLimit != null) {
                        if (DateUtil.isSameDay(jjLimit.timestamp, System.currentTimeMillis())) {
                            if (jjLimit.index.intOrDefault() < jjLimit.count) {
                                val tipDialog = CommonTipBtn2Dialog.newInstance()
                                tipDialog.setMessage("投诉后优惠价格即将上涨，无法再次享受哦")
                                tipDialog.setRightButton("继续投诉") { shownDialog ->
                                    shownDialog.dismiss()
                                    val intent = Intent(mContext, OrderComplaintActivity::class.java)
                                    intent.putExtra("order", order)
                                    startActivity(intent)
                                }
                                tipDialog.setLeftButton(
                                    "取消投诉"
                                ) { shownDialog -> shownDialog.dismiss() }
                                tipDialog.show(childFragmentManager)
                                jjLimit.index = jjLimit.index?.let { index -> index + 1 }
                            } else {
                                val intent = Intent(mContext, OrderComplaintActivity::class.java)
                                intent.putExtra("order", order)
                                startActivity(intent)
                            }
                        } else {
                            jjLimit.index = 0
                            val intent = Intent(mContext, OrderComplaintActivity::class.java)
                            intent.putExtra("order", order)
                            startActivity(intent)
                        }
                        jjLimit.timestamp = System.currentTimeMillis()
                        cacheStore().putObject("app_ts_jj_hint_vo", jjLimit)
                    } else {
                        val intent = Intent(mContext, OrderComplaintActivity::class.java)
                        intent.putExtra("order", order)
                        startActivity(intent)
                    }
                }
                dialog.setLeftButton(
                    "取消投诉"
                ) { it.dismiss() }
                dialog.show(childFragmentManager)
            } else {
                // Failures without an is_tip of 1 end here with just the server message.
                showToast(resp.message)
            }
        }
    }

}
