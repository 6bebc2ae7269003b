/*
 * Checks a contact phone and an appeal text, sends them with the current token to the appeal
 * endpoint, and closes once the server accepts. loadingState is raised before the request and
 * lowered in the observer on either outcome.
 */
package com.bz.zh.ui.personinfo

import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityAccountAppealBinding
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import com.bz.zh.util.MoneyFormatter

/**
 * 账号申诉：登录受限时提交联系手机号和说明
 */
class AccountAppealActivity : BaseAppCompatActivity<ActivityAccountAppealBinding>(ActivityAccountAppealBinding::inflate) {

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.btnSubmit.onDebouncedClick {
            val phone = binding.etPhone.text.toString().trim()
            val content = binding.etContent.text.toString().trim()
            // Both values are trimmed first, so whitespace-only text counts as empty and a padded
            // phone still matches the 11-digit rule.
            if (!MoneyFormatter.isValidPhone(phone) || content.isEmpty()) {
                showToast("请填写正确的手机号和申诉说明")
                return@onDebouncedClick
            }
            loadingState.value = true
            Api.service().appeal(hashMapOf("token" to token(), "phone" to phone, "content" to content)).observe(this) {
                loadingState.value = false
                if (it.isSuccess) {
                    showToast("申诉已提交，结果会短信通知您")
                    finish()
                } else {
                    // On failure the page stays open with the input kept, so the user can submit
                    // again.
                    showToast(it.message)
                }
            }
        }
    }
}
