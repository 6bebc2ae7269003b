/*
 * Shows the bound Alipay account that was passed in as an argument. Tapping unbind opens a
 * confirmation dialog, and that dialog makes the unbind request. On success the dialog closes this
 * activity.
 */
package com.bz.zh.ui.personinfo

import androidx.activity.viewModels

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityUnbindAlipayBinding
import com.bz.zh.extension.argLazy

/**
 * Unbind Alipay page
 */
class UnBindAlipayActivity : BaseAppCompatActivity<ActivityUnbindAlipayBinding>(
    ActivityUnbindAlipayBinding::inflate
) {

    val vm by viewModels<BindAlipayVM>()

    /**
     * Lazily resolved "alipay_account" argument. It is shown in the account label and passed on to
     * the confirmation dialog.
     */
    private val alipayAccount by argLazy<String>("alipay_account")

    override fun initEvent() {
        binding.titleBar.setOnBackClickListener {
            finish()
        }

        binding.tvAccount.text = alipayAccount

        binding.btnUnbind.setOnClickListener {
            showUnbindDialog(alipayAccount)
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

/**
 * Show unbind confirmation dialog
 *
 * @param alipayAccount Bound Alipay account
 */
    private fun showUnbindDialog(alipayAccount: String) {
        // Nothing here waits for a result, because the dialog finishes the host activity after a
        // successful unbind.
        UnbindAlipayQsDialog.newInstance(alipayAccount).show(supportFragmentManager)
    }
}
