/*
 * Hosts a WebView page. start() launches it with a "url" extra, initView sets up the WebView and
 * loads that url, and subclasses may call load() with a url of their own. The title text follows
 * the page title, and the back button moves through the WebView history before leaving the page.
 */
package com.bz.zh.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityWebBinding

/**
 * 网页：标题取页面标题，地址带 hasTitleBar=false 时不显示标题栏
 */
open class WebActivity : BaseAppCompatActivity<ActivityWebBinding>(ActivityWebBinding::inflate) {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java).putExtra("url", url)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.titleText.text = title
            }
        }
        // Without the extra nothing loads here, and subclasses such as CustomerServiceActivity
        // load their own url later.
        intent.getStringExtra("url")?.let { load(it) }
    }

    override fun initEvent() {
        binding.backImage.setOnClickListener { onBackPressed() }
    }

    protected fun load(url: String) {
        // A match anywhere in the url, in the query or not, hides the bar.
        binding.titleBar.isVisible = !url.contains("hasTitleBar=false")
        binding.webView.loadUrl(url)
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
