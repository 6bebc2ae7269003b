/*
 * Fetches the support link after the base web setup and loads it. If the request fails or the link
 * is empty, it only shows the server message.
 */
package com.bz.zh.ui.web

import com.bz.zh.extension.showToast
import com.bz.zh.net.Api

/**
 * 在线客服：取客服链接后在网页中打开
 */
class CustomerServiceActivity : WebActivity() {

    override fun initView() {
        super.initView()
        // The page's own title replaces this text once WebActivity's onReceivedTitle fires.
        binding.titleText.text = "在线客服"
        Api.service().fetchKfLink().observe(this) { res ->
            val url = res.data?.url
            if (res.isSuccess && !url.isNullOrEmpty()) load(url) else showToast(res.message)
        }
    }
}
