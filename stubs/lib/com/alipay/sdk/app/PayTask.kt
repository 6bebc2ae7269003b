package com.alipay.sdk.app

import android.app.Activity

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): every payment answers unpaid (resultStatus 6001,
 * the user left the cashier), unless a test's own call to [setNextResultStatus] sets the next answer (9000 = paid).
 */
class PayTask(activity: Activity) {

    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to (next ?: "6001").also { next = null }, "result" to "", "memo" to "")

    companion object {
        private var next: String? = null

        /** Tests only. */
        @JvmStatic
        fun setNextResultStatus(status: String?) {
            next = status
        }
    }
}
