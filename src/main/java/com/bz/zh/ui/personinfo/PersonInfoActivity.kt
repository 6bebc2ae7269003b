/*
 * Shows profile fields read from the user cache, which UserCenterTabVM.refresh writes, and opens
 * UnBindAlipayActivity for a bound account. All text is filled in onResume, not initEvent, so it
 * picks up cache changes made while the page was covered.
 */
package com.bz.zh.ui.personinfo

import android.content.Intent
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityPersonInfoBinding
import com.bz.zh.extension.loadImage
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.userCache

/**
 * 个人资料：头像、昵称、绑定的支付宝（点击可解绑）
 */
class PersonInfoActivity : BaseAppCompatActivity<ActivityPersonInfoBinding>(ActivityPersonInfoBinding::inflate) {

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.tvAlipay.setOnClickListener {
            val account = userCache().getString("user_alipay_account")
            // With no cached account the tap does nothing, which matches the "未绑定" label.
            if (account.isNotEmpty()) {
                startActivity(Intent(this, UnBindAlipayActivity::class.java).putExtra("alipay_account", account))
            }
        }
    }

    // 解绑回来后重新读缓存
    override fun onResume() {
        super.onResume()
        binding.ivHead.loadImage(this, userCache().getString("user_photo_img"))
        binding.tvUserName.text = "昵称：${userCache().getString("user_alias")}"
        binding.tvAlipay.text = "支付宝：${userCache().getString("user_alipay_account").ifEmpty { "未绑定" }}"
    }
}
