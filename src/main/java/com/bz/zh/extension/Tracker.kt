package com.bz.zh.extension

import android.app.Activity
import com.orhanobut.logger.Logger

/** 埋点：事件名加属性，记入日志 */
object TrackerHelper {
    fun track(event: String, props: Map<String, Any>) {
        Logger.d("track $event $props")
    }
}

/** 页面浏览埋点 */
object ScreenTracker {
    fun trackScreen(activity: Activity, page: String) {
        TrackerHelper.track("ta_app_view", mapOf("#screen_name" to activity.javaClass.name, "#title" to page))
    }
}
