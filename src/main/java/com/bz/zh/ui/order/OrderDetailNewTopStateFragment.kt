/*
 * Shows the top status banner of an order detail screen, driven by the order held in the
 * activity-scoped OrderDetailVM. Each orderLiveData emission goes to handleOrderState, which sets
 * the state title from orderStatus and passes the order to one show...State method. That method
 * sets the visibility of the service icon, state text and tip. A running order gets a
 * CountDownTimer, kept in mCountDownTimer, that rewrites the tip each second and reloads the order
 * when it ends. The other states, a -100 recall event and onDestroyView cancel that timer.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.activityViewModels

import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentOrderDetailNewTopStateBinding
import com.bz.zh.extension.getResColor
import com.bz.zh.extension.orDefault
import com.bz.zh.extension.singleClick
import com.bz.zh.extension.toSafeLong
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.wallet.MyWalletActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.vo.OrderVO
import com.jeremyliao.liveeventbus.LiveEventBus

class OrderDetailNewTopStateFragment :
    BaseFragment<FragmentOrderDetailNewTopStateBinding>(FragmentOrderDetailNewTopStateBinding::inflate) {

    /**
     * activityViewModels shares this VM with the host activity, so loadOrder, onOrderEnd and
     * orderId act on the same order the activity sees.
     */
    private val mViewModel: OrderDetailVM by activityViewModels()

    /**
     * At most one timer runs at a time, because every path that replaces the timer or leaves the
     * running state cancels it first.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private fun handleOrderState(vo: OrderVO) {
        // A status outside 0, 1, 2, 3 and 5 matches no branch and leaves the banner unchanged. For
        // status 0, an orderStart other than 0 or 1 also changes nothing.
        when (vo.orderStatus) {
            0 -> {
                // 进行中
                if (vo.orderStart == 1) {
                    // verify == 1 only changes the title wording; both variants get the same
                    // countdown.
                    binding.topState.tvState.text = if (vo.verify == 1) "撤单被驳回，订单进行中" else "订单进行中..."
                    showStartedState(vo)
                } else if (vo.orderStart == 0) {
                    binding.topState.tvState.text = "订单已完成(预约未开始)..."
                    showStartedState(vo)
                }
            }
            1 -> {
                binding.topState.tvState.text = "订单投诉中..."
                showComplaintState(vo)
            }
            2 -> {
                binding.topState.tvState.text = "订单已完成"
                showFinishedState(vo)
                // onOrderEnd is called only for the final statuses 2, 3 and 5, never for 0 or 1.
                mViewModel.onOrderEnd()
            }
            3, 5 -> {
                binding.topState.tvState.text = "订单已撤单"
                showRefundState(vo)
                mViewModel.onOrderEnd()
            }
        }
    }

    private fun handleRecallState(state: Int?) {
        // Only -100 stops the countdown; any other value, including null, is ignored, and the tip
        // keeps its last text.
        if (state == -100) {
            mCountDownTimer?.cancel()
        }
    }

    private fun showFinishedState(vo: OrderVO) {
        // A countdown left from the running order would write over this state's tip.
        mCountDownTimer?.cancel()
        // In this state only the title stays visible; the tip and the service icon are hidden.
        binding.topState.ivService.visibility = View.GONE
        binding.topState.tvState.visibility = View.VISIBLE
        binding.topState.tvTip.visibility = View.GONE
    }

    private fun showStartedState(vo: OrderVO) {
        binding.topState.ivService.visibility = View.GONE
        binding.topState.tvState.visibility = View.VISIBLE
        binding.topState.tvTip.visibility = View.VISIBLE
        // Both flags are captured when the timer is built, so the tip prefix follows the order as
        // it was at this emission.
        val inProgressState = vo.orderStatus == 0 && vo.orderStart == 1
        val notStartState = vo.orderStatus == 0 && vo.orderStart == 0
        // When the parsed value is not above zero, no timer starts and the tip keeps whatever text
        // it had.
        val remainTime = vo.remainTime.toSafeLong()
        if (remainTime > 0) {
            mCountDownTimer?.cancel()
            // remainTime is in seconds and CountDownTimer takes milliseconds, so 90 becomes 90000
            // ms ticking every 1000 ms. Any earlier timer is cancelled first, so repeated
            // orderLiveData emissions never leave two timers writing the tip.
            mCountDownTimer = object : CountDownTimer(remainTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val s: Long = millisUntilFinished / 1000
                    // Example: 3725 s gives hour 1, then 3725 % 3600 = 125 and 125 / 60 gives
                    // minute 2, and second 5, so the tip shows 01:02:05.
                    val hour = (s / (60 * 60)).toInt()
                    val minute = (s % (60 * 60) / 60).toInt()
                    val second = (s % 60).toInt()
                    val strHour = if (hour < 10) "0$hour" else "$hour"
                    val strMinute = if (minute < 10) "0$minute" else "$minute"
                    val strSecond = if (second < 10) "0$second" else "$second"
                    // The branches pick the largest non-zero unit, and each writes the same
                    // hh:mm:ss form. On a final tick under one second all parts are zero, no
                    // branch matches, and the tip keeps the previous second.
                    if (hour > 0) {
                        if (inProgressState) {
                            binding.topState.tvTip.text =
                                "剩余时间: ${strHour}:${strMinute}:${strSecond}"
                        } else if (notStartState) {
                            binding.topState.tvTip.text =
                                "距离订单开始剩余时间: ${strHour}:${strMinute}:${strSecond}"
                        }
                    } else if (minute > 0) {
                        if (inProgressState) {
                            binding.topState.tvTip.text = "剩余时间: 00:${strMinute}:${strSecond}"
                        } else if (notStartState) {
                            binding.topState.tvTip.text =
                                "距离订单开始剩余时间: 00:${strMinute}:${strSecond}"
                        }
                    } else if (second > 0) {
                        if (inProgressState) {
                            binding.topState.tvTip.text = "剩余时间: 00:00:${strSecond}"
                        } else if (notStartState) {
                            binding.topState.tvTip.text = "距离订单开始剩余时间: 00:00:${strSecond}"
                        }
                    }
                }

                // On expiry the order is reloaded, and the new status comes back through
                // orderLiveData into handleOrderState.
                override fun onFinish() {
                    // This broadcasts true under the order_state_change key before the reload, for
                    // any observer of that key.
                    LiveEventBus.get<Boolean>("order_state_change").post(true)
                    mViewModel.loadOrder(mViewModel.orderId)
                }
            }.start()
        }
    }

    private fun showRefundState(vo: OrderVO) {
        mCountDownTimer?.cancel()
        binding.topState.tvState.visibility = View.VISIBLE
        binding.topState.ivService.visibility = View.GONE
        binding.topState.tvTip.visibility = View.VISIBLE
        // orDefault is applied before comparing. A refundResult of 1 picks the refund-completed
        // tip; any other value picks the pending-refund tip.
        if (vo.isAccount.orDefault() == 1) {
            if (vo.refundResult.orDefault() == 1) {
                binding.topState.tvTip.text = "订单金额已原路退回至支付账户"
            } else {
                binding.topState.tvTip.text = "订单金额将在1-5个工作日内原路退回至支付账户"
            }
        } else {
            try {
                val str = "订单金额已退还至账户余额中，点击查看"
                val spannableString = SpannableString(str)
                // The span covers the four characters of the link phrase at the end of the string.
                // Any failure in building or setting the span is caught and only printed, which
                // leaves the previous tip text.
                val index = str.indexOf("点击查看")
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(mContext, MyWalletActivity::class.java))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // This link colour and underline replace the defaults that super
                            // applies.
                            ds.color = getResColor(mContext, R.color.color_df_text)
                            ds.isUnderlineText = true
                        }
                    }, index, (index + 4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.topState.tvTip.text = spannableString
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpan.
                binding.topState.tvTip.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showComplaintState(vo: OrderVO) {
        mCountDownTimer?.cancel()
        binding.topState.tvState.visibility = View.VISIBLE
        binding.topState.tvTip.visibility = View.VISIBLE
        if (vo.isAccount.orDefault() == 1) {
            binding.topState.tvTip.text = "投诉完成后，订单金额将原路退回至支付账户"
        } else {
            binding.topState.tvTip.text = "投诉完成后，订单金额将退回租号玩余额，如您有相关问题可联系租号玩客服。"
        }
        // The complaint state is the only one that shows the service icon.
        binding.topState.ivService.visibility = View.VISIBLE
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding.topState.ivBack.singleClick {
            // While needsConfirmExit holds, leaving needs confirmation in a dialog; otherwise back
            // closes the activity at once.
            if (mViewModel.needsConfirmExit()) {
                CommonTipBtn2Dialog.newInstance().run {
                    setMessage("离开此页面可能会造成号主协助失败，是否离开？")
                    setRightButton("离开") {
                        it.dismiss()
                        // finish runs on the host activity through the fragment, because inside
                        // run, this refers to the dialog.
                        this@OrderDetailNewTopStateFragment.activity?.finish()
                    }
                    setLeftButton("取消") {
                        it.dismiss()
                    }
                    show(this@OrderDetailNewTopStateFragment.childFragmentManager)
                }
            } else {
                activity?.finish()
            }
        }
        binding.topState.ivService.singleClick {
            mViewModel.trackAction("联系客服")
            mContext.startActivity(Intent(mContext, CustomerServiceActivity::class.java))
        }
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, so
        // handleOrderState never touches a released binding.
        mViewModel.orderLiveData.observe(viewLifecycleOwner) {
            handleOrderState(it)
        }
        // This observer is bound to the fragment's own lifecycle, not the view's, so it receives
        // recall events for as long as the fragment lives.
        LiveEventBus.get("order_recall_detail_state", Int::class.java)
            .observe(this) {
                handleRecallState(it)
            }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes, since onTick writes to binding views.
        mCountDownTimer?.cancel()
        super.onDestroyView()
    }
}
