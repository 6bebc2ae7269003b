package com.bz.zh.ui.main

import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivitySettingBinding

/**
 * 设置
 */
class SettingActivity : BaseAppCompatActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    override fun initView() {
        binding.titleText.text = "设置"
    }

    override fun initEvent() {
        binding.backImage.setOnClickListener { finish() }
    }
}
