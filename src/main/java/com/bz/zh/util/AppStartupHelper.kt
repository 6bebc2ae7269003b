/*
 * Measures startup time and prepares app-wide state. attach stamps the start time, and
 * onAppCreate, which must run after it, initializes ContextProvider, creates the per-install id
 * once and logs the elapsed time.
 */
package com.bz.zh.util

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.cacheStore
import com.orhanobut.logger.Logger
import java.util.UUID

/** 应用启动的首尾两步 */
object AppStartupHelper {
    private var attachTime = 0L

    /** 最早的时机（attachBaseContext），记下启动起点，onAppCreate 据此算启动耗时 */
    @Suppress("UNUSED_PARAMETER")
    fun attach(base: Context) {
        attachTime = SystemClock.elapsedRealtime()
    }

    /** onCreate 最后一步：开始跟踪页面，生成本机安装唯一标识，记录启动耗时 */
    fun onAppCreate(app: Application) {
        ContextProvider.init(app)
        // The id is generated only when it is absent, so it stays the same across launches until
        // the cache is cleared.
        if (!cacheStore().contains("device_uniqueId")) {
            cacheStore().put("device_uniqueId", UUID.randomUUID().toString())
        }
        Logger.d("应用启动耗时：${SystemClock.elapsedRealtime() - attachTime}ms")
    }
}
