/*
 * Fragment used only as a launcher. newInstance packs the account id and options into arguments,
 * and onCreate forwards all of them as extras to RentDetailActivity, then removes itself. A null
 * isBrowser becomes true and a null pos becomes -1, so the detail page always receives both.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bz.zh.ui.detail.RentDetailActivity

/**
 * 账号详情入口。show() 打开该账号的详情页 RentDetailActivity，本身不留在界面上。
 * isBrowser 为 false（从“租用”按钮进来）时详情页加载完直接进入下单。
 */
class AccountDetailDialog : DialogFragment() {
    companion object {
        fun newInstance(
            accountId: String,
            orderId: String? = null,
            from: String,
            rentType: String? = null,
            hifo: String? = null,
            isBrowser: Boolean? = null,
            pos: Int? = null,
            fromOrder: Boolean = false
        ): AccountDetailDialog = AccountDetailDialog().apply {
            arguments = bundleOf(
                "id" to accountId, "orderId" to orderId, "from" to from, "rentType" to rentType,
                "hifo" to hifo, "isBrowser" to (isBrowser ?: true), "pos" to (pos ?: -1), "fromOrder" to fromOrder
            )
        }
    }

    fun show(fm: FragmentManager) = show(fm, "AccountDetailDialog")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No dialog window is created, so nothing appears on screen.
        showsDialog = false
        startActivity(Intent(requireContext(), RentDetailActivity::class.java).putExtras(requireArguments()))
        // Allowing state loss lets the removal go through even if state is already saved.
        dismissAllowingStateLoss()
    }
}
