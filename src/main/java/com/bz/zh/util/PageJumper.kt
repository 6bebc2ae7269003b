/*
 * Routes a link from ads or activities: it records the jump, opens http(s) links in WebActivity
 * and hands other schemes to the system.
 */
package com.bz.zh.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bz.zh.extension.TrackerHelper
import com.bz.zh.ui.web.WebActivity

/** 广告、活动等链接的跳转 */
object PageJumper {
    /** http(s) 链接在应用内网页打开，其它链接交给系统；来源页和标题记入埋点。空链接不跳转 */
    fun openUrl(activity: Activity, url: String?, from: String, title: String) {
        if (url.isNullOrEmpty()) return
        // Recorded before jumping, so a link that no app can open is still tracked.
        TrackerHelper.track("page_jump", mapOf("from" to from, "title" to title, "url" to url))
        // Any url that starts with "http" opens in the app, which includes https.
        if (url.startsWith("http")) {
            WebActivity.start(activity, url)
        } else {
            // 没有应用能打开这个链接时留在当前页
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
