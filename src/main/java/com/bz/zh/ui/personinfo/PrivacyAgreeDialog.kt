/*
 * Reuses the login hint dialog layout, replacing its title, body and button texts, to ask for
 * agreement before login. Only the confirm button calls the agree listener, and cancel just closes
 * the dialog.
 */
package com.bz.zh.ui.personinfo

import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogLoginHintBinding

/**
 * 登录前未勾选协议时弹出，同意后回调
 */
class PrivacyAgreeDialog : BaseDialogFragment<DialogLoginHintBinding>(DialogLoginHintBinding::inflate) {

    companion object {
        fun newInstance() = PrivacyAgreeDialog()
    }

    private var onAgree: (() -> Unit)? = null

    fun setOnAgreeListener(listener: () -> Unit) {
        onAgree = listener
    }

    override fun initEvent() {
        binding.tvTitle.text = "用户协议及隐私政策"
        binding.tvContent.text = "登录前请阅读并同意《平台服务协议》和《隐私政策》"
        binding.btnCancel.text = "不同意"
        binding.btnConfirm.text = "同意并继续"
        binding.btnCancel.setOnClickListener { dismissDialog() }
        binding.btnConfirm.setOnClickListener {
            // The dialog is dismissed first, so the listener runs while this dialog is already
            // closing.
            dismissDialog()
            onAgree?.invoke()
        }
    }

    override fun getThemeResId() = R.style.popup_dialog_style
}
