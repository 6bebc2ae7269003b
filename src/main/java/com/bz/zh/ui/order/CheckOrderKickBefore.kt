/*
 * Gates a follow-up action on the kick check for a rental order. If the call succeeded and
 * isOpenKick is 1, a tip dialog shows reletMsg and runs onConfirm only from its confirm button.
 * Any other response runs onConfirm at once.
 */
package com.bz.zh.ui.order

import androidx.lifecycle.Observer
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrEmpty
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.vo.OrderKickBeforeVO

class CheckOrderKickBefore(
    private var activity: OrderDetailActivity,
    private var onConfirm: () -> Unit
) : Observer<ApiResponse<OrderKickBeforeVO>> {
    override fun onChanged(response: ApiResponse<OrderKickBeforeVO>) {
        // Loading is cleared first, so it goes off whichever branch follows.
        activity.loadingState.postValue(false)
        if (response.isSuccess && response.data?.isOpenKick.intOrDefault() == 1) {
            val dialog = CommonTipBtn2Dialog.newInstance()
            dialog.setTitle("温馨提示")
            dialog.setConfirmVisible(true)
            dialog.setMessage(response.data?.reletMsg.stringOrEmpty())
            dialog.setRightButton("确认") { d ->
                d.dismiss()
                onConfirm()
            }
            dialog.show(activity.supportFragmentManager)
        } else {
            onConfirm()
        }
    }
}
