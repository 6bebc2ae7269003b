/*
 * Notice that a third-party login is restricted. newInstance stores the message and whether an
 * appeal is allowed in the arguments. The caller supplies the appeal action through setOnAppeal.
 */
package com.bz.zh.ui.login

import android.os.Bundle
import androidx.core.view.isVisible
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogLoginHintBinding

/**
 * 第三方登录受限提示，可申诉时显示“去申诉”
 */
class AuthUpholdDialog : BaseDialogFragment<DialogLoginHintBinding>(DialogLoginHintBinding::inflate) {

    companion object {
        fun newInstance(msg: String, appeal: Boolean) = AuthUpholdDialog().apply {
            arguments = Bundle().apply {
                putString("msg", msg)
                putBoolean("appeal", appeal)
            }
        }
    }

    /**
     * Not kept in the arguments, so a dialog recreated by the system has no appeal action until
     * setOnAppeal is called again.
     */
    private var onAppeal: ((AuthUpholdDialog) -> Unit)? = null

    fun setOnAppeal(listener: (AuthUpholdDialog) -> Unit) {
        onAppeal = listener
    }

    override fun initEvent() {
        binding.tvTitle.text = "登录受限"
        binding.tvContent.text = arguments?.getString("msg")
        binding.btnCancel.text = "知道了"
        binding.btnConfirm.text = "去申诉"
        // The appeal button is hidden unless the argument is true, which includes missing
        // arguments.
        binding.btnConfirm.isVisible = arguments?.getBoolean("appeal") == true
        binding.btnCancel.setOnClickListener { dismissDialog() }
        // The dialog does not dismiss itself here. The listener receives it and decides what to
        // do.
        binding.btnConfirm.setOnClickListener { onAppeal?.invoke(this) }
    }

    override fun getThemeResId() = R.style.popup_dialog_style
}
