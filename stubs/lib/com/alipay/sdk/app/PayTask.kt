package com.alipay.sdk.app

import android.app.Activity

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): every payment answers unpaid (resultStatus 6001,
 * the user left the cashier), unless a test's own call to [setNextResultStatus] sets the next answer (9000 = paid)
 * and, for a paid one, the cashier's notice to the merchant's server (handed the order info).
 */
class PayTask(activity: Activity) {

    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        val status = (next ?: "6001").also { next = null }
        val notice = paidNotice.also { paidNotice = null }
        if (status == "9000") notice?.invoke(orderInfo)
        return mapOf("resultStatus" to status, "result" to "", "memo" to "")
    }

    companion object {
        private var next: String? = null
        private var paidNotice: ((String) -> Unit)? = null

        /** Tests only. */
        @JvmStatic
        @JvmOverloads
        fun setNextResultStatus(status: String?, notifyServer: ((String) -> Unit)? = null) {
            next = status
            paidNotice = notifyServer
        }
    }
}
