/*
 * Keeps a list of live activities so that exitApp can finish all of them.
 */
package com.bz.zh.util

import android.app.Activity

/** 打开中的页面，由 ContextProvider 的生命周期回调维护 */
object ActivityStackUtil {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** 关闭所有页面，退出应用 */
    fun exitApp(activity: Activity) {
        // Finishes from a copy, so the list can change during the loop without breaking the
        // iteration.
        activities.toList().forEach { it.finish() }
        activity.finishAffinity()
    }
}
