/*
 * Binds a phone number to an account that has just signed in through a third party, using the
 * token passed in as "token" instead of the stored session. Both buttons run validPhone first. The
 * code request is a suspend call in lifecycleScope, and the bind is a LiveData request. Skipping
 * and a successful bind both end through done().
 */
package com.bz.zh.ui.personinfo

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityBindPhoneForThirdBinding
import com.bz.zh.extension.extraBoolLazy
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.net.Api
import com.bz.zh.util.MoneyFormatter
import kotlinx.coroutines.launch

/**
 * 第三方登录后绑定手机号。isMustBind 为 false 时可跳过；绑定成功或跳过都返回 2000，登录页据此继续登录
 */
class BindPhoneForThirdActivity :
    BaseAppCompatActivity<ActivityBindPhoneForThirdBinding>(ActivityBindPhoneForThirdBinding::inflate) {

    private val isMustBind by extraBoolLazy("isMustBind")
    /**
     * An absent extra becomes an empty token, which is sent as it is.
     */
    private val userToken by lazy { intent.getStringExtra("token").orEmpty() }

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.tvSkip.isVisible = !isMustBind
        binding.tvSkip.setOnClickListener { done() }
        binding.tvGetCode.onDebouncedClick {
            val phone = validPhone() ?: return@onDebouncedClick
            lifecycleScope.launch {
                // A thrown network error becomes null, so the toast falls back to the generic
                // failure text.
                val resp = runCatching { Api.service().getBindPhoneSmsCode(userToken, phone, 1) }.getOrNull()
                showToast(if (resp?.isSuccess == true) "验证码已发送" else resp?.message ?: "验证码发送失败")
            }
        }
        binding.btnBind.onDebouncedClick {
            val phone = validPhone() ?: return@onDebouncedClick
            // The code is only trimmed, so an empty code is still sent; if the server rejects the
            // request, its message is shown.
            Api.service().setBindPhone(userToken, phone, binding.etCode.text.toString().trim()).observe(this) {
                if (it.isSuccess) done() else showToast(it.message)
            }
        }
    }

    /**
     * Shows the error toast itself and returns null, so callers can bail out with a single elvis.
     */
    private fun validPhone(): String? {
        val phone = binding.etPhone.text.toString().trim()
        if (MoneyFormatter.isValidPhone(phone)) return phone
        showToast("请输入正确的手机号")
        return null
    }

    private fun done() {
        setResult(2000)
        finish()
    }
}
