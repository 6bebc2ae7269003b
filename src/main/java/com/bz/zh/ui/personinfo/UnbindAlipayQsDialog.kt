/*
 * Confirmation dialog for unbinding an Alipay account. The factory stores the account in the
 * arguments. Confirm sends the unbind request through the view model and shows loading until the
 * returned LiveData emits. A positive status clears the cached account, shows a success toast and
 * finishes the host activity; any other status toasts the server message.
 */
package com.bz.zh.ui.personinfo

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import androidx.fragment.app.viewModels

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogUnbindQsBinding
import com.bz.zh.extension.showToast
import com.bz.zh.extension.userCache

/**
 * Unbind Alipay confirmation dialog
 */
class UnbindAlipayQsDialog: BaseDialogFragment<DialogUnbindQsBinding>(
    DialogUnbindQsBinding::inflate
) {

    companion object Factory {

        /**
         * Use this factory rather than the constructor, so that initEvent finds the account under
         * "account".
         */
        fun newInstance(account: String) = UnbindAlipayQsDialog().apply {
            arguments = Bundle().apply {
                putString("account", account)
            }
        }

    }

    val vm by viewModels<BindAlipayVM>()

    override fun initEvent() {
        // Falls back to an empty string when the key is missing. The !! throws only when arguments
        // itself is null, as when the dialog was built without newInstance.
        val alipayAccount = arguments?.getString("account", "")!!

        binding.btnCancel.setOnClickListener {
            dismissDialog()
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnConfirm.setOnClickListener {
            loading.value = true
            vm.unbindAlipay(mContext, alipayAccount)
                .observe(viewLifecycleOwner) { response ->
                    loading.value = false
                    // A status of 1 or more counts as success. Zero or a negative status keeps the
                    // dialog open and shows the response message.
                    if (response.status >= 1) {
                        dismissDialog()
                        showToast("解绑成功")
                        if (userCache().contains("user_alipay_account")) {
                            userCache().remove("user_alipay_account")
                        }
                        // Also closes the activity that hosts the dialog, such as the unbind page,
                        // since the account is no longer bound.
                        activity?.finish()
                    } else {
                        showToast(response.message)
                    }
                }
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initWindow() {
        dialog?.window?.run {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getThemeResId(): Int {
        return R.style.popup_dialog_style
    }
    
}
