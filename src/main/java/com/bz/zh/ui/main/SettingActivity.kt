/*
 * Settings screen with a back button and a logout row shown only when logged in.
 */
package com.bz.zh.ui.main

import androidx.core.view.isVisible
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivitySettingBinding
import com.bz.zh.extension.userCache
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 设置：登录时可退出登录
 */
class SettingActivity : BaseAppCompatActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    override fun initView() {
        binding.titleText.text = "设置"
        binding.logoutText.isVisible = isLoggedIn()
    }

    override fun initEvent() {
        binding.backImage.setOnClickListener { finish() }
        // 退出登录：清掉登录态和缓存的用户资料，通知各页面后关闭
        binding.logoutText.setOnClickListener {
            // Removes the token and the cached profile keys one by one before announcing the
            // logout.
            listOf(
                "user_token", "user_photo_img", "user_alias", "user_money", "user_rp_num",
                "user_bind_phone_tips", "user_alipay_account", "user_kf_msg_num"
            ).forEach { userCache().remove(it) }
            // Posting false on login_state tells subscribed pages the user is logged out.
            LiveEventBus.get("login_state", Boolean::class.java).post(false)
            finish()
        }
    }
}
