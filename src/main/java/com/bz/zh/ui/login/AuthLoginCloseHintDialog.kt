/*
 * Prompt asking a user who signed in through a third party to bind a phone. It reuses the generic
 * login hint layout and sets every text in code. Closing records the time; confirming opens
 * BindPhoneForThirdActivity with the user token.
 */
package com.bz.zh.ui.login

import android.content.Intent
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogLoginHintBinding
import com.bz.zh.extension.appCache
import com.bz.zh.extension.token
import com.bz.zh.ui.personinfo.BindPhoneForThirdActivity

/**
 * 第三方登录账号绑定手机号的提醒；关闭后 7 天内不再提醒（关闭时间记在 app_auth_close_hint_time）
 */
class AuthLoginCloseHintDialog : BaseDialogFragment<DialogLoginHintBinding>(DialogLoginHintBinding::inflate) {

    companion object {
        fun newInstance() = AuthLoginCloseHintDialog()
    }

    override fun initEvent() {
        binding.tvTitle.text = "绑定手机号"
        binding.tvContent.text = "第三方授权登录即将停用，请绑定手机号，之后用手机号登录"
        binding.btnCancel.text = "关闭"
        binding.btnConfirm.text = "去绑定"
        binding.btnCancel.setOnClickListener {
            // Only the close button records the time. Going to bind records nothing.
            appCache().put("app_auth_close_hint_time", System.currentTimeMillis())
            dismissDialog()
        }
        binding.btnConfirm.setOnClickListener {
            // The dialog is dismissed first, then the bind screen is started from the dialog's
            // context.
            dismissDialog()
            startActivity(Intent(mContext, BindPhoneForThirdActivity::class.java).putExtra("token", token()))
        }
    }

    override fun getThemeResId() = R.style.popup_dialog_style
}
