/*
 * A WebView preset with JavaScript and DOM storage enabled; a plain WebViewClient keeps followed
 * links inside this view instead of an external browser.
 */
package com.bz.zh.widget.x5

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/** 页面内嵌网页：开启 JS 和 DOM 存储，链接在本视图内打开 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
