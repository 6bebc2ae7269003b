/*
 * Runs face verification without an on-device face SDK. The start button sends the token,
 * verify_id and type to faceVerify, and the page finishes with 1001 only on success. The skip
 * button is visible only when is_ignore is true. It reports the skip to the server and finishes
 * with 1003 whatever the outcome.
 */
package com.bz.zh.ui.personinfo

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityLivenessBinding
import com.bz.zh.extension.onDebouncedClick
import com.bz.zh.extension.setupTitleBar
import com.bz.zh.extension.showToast
import com.bz.zh.extension.token
import com.bz.zh.net.Api
import kotlinx.coroutines.launch

/**
 * 人脸核验。刷脸 SDK 不接入：“开始认证”直接把核验单号交给服务端核验。
 * 通过返回 1001；is_ignore 时可跳过，返回 1003；按返回键为 0
 */
class LivenessActivity : BaseAppCompatActivity<ActivityLivenessBinding>(ActivityLivenessBinding::inflate) {

    /**
     * Falls back to the logged-in token() when the caller passes no "userToken".
     */
    private val userToken by lazy { intent.getStringExtra("userToken") ?: token() }
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun initEvent() {
        binding.titleBar.setupTitleBar(this)
        binding.tvName.text = "认证人：${intent.getStringExtra("userName").orEmpty()}"
        binding.tvSkip.isVisible = intent.getBooleanExtra("is_ignore", false)
        binding.btnStart.onDebouncedClick {
            val params = hashMapOf<String, Any>(
                "token" to userToken, "verify_id" to intent.getStringExtra("verify_id").orEmpty(), "type" to type
            )
            Api.service().faceVerify(params).observe(this) {
                // A rejected verification only shows the message, so the page stays open for
                // another attempt.
                if (it.isSuccess) finishWith(1001) else showToast(it.message)
            }
        }
        binding.tvSkip.onDebouncedClick {
            lifecycleScope.launch {
                // The result is ignored and any exception is swallowed, so a failed report still
                // finishes the page with 1003.
                runCatching { Api.service().ignoreChkFace(userToken, type) }
                finishWith(1003)
            }
        }
    }

    private fun finishWith(code: Int) {
        setResult(code)
        finish()
    }
}
