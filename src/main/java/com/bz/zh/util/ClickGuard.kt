/*
 * Debounces clicks by keeping the time of each key's last accepted click in a WeakHashMap.
 */
package com.bz.zh.util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** 连点判断：按 view 分别计时，不传 view 时共用一个计时 */
object ClickGuard {
    private val lastClicks = WeakHashMap<Any, Long>()
    private val anyView = Any()

    /** 距上一次有效点击不足 500ms 返回 true；否则记下本次时间并返回 false */
    fun isFastClick(view: View? = null): Boolean {
        val key: Any = view ?: anyView
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        // Rejected clicks are not recorded, so the window counts from the last accepted click:
        // clicks at 0, 300 and 700 ms return false, true, false.
        if (last != null && now - last < 500) return true
        lastClicks[key] = now
        return false
    }
}
