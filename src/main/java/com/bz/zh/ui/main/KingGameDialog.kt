/*
 * Full-screen dialog that loads the argument URL in a transparent WebView with JavaScript on, plus
 * a close button.
 */
package com.bz.zh.ui.main

import android.graphics.Color
import android.view.WindowManager
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogKingGameBinding
import com.bz.zh.extension.safeText

/**
 * 活动弹窗：整屏显示活动页
 */
class KingGameDialog : BaseDialogFragment<DialogKingGameBinding>(DialogKingGameBinding::inflate) {

    companion object {
        fun newInstance(url: String?) = KingGameDialog().apply { arguments = bundleOf("url" to url) }
    }

    override fun initEvent() {
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        // Transparent so the dialog's own background shows behind the page.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.loadUrl(arguments?.getString("url").safeText())
        binding.closeImage.setOnClickListener { dismissDialog() }
    }

    override fun initWindow() {
        // Applied after the base window setup, so the full-screen size is the last one set.
        super.initWindow()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
