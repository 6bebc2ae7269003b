/*
 * Reads the token and one cache key once so both stores are already open later.
 */
package com.bz.zh.util

import com.bz.zh.extension.cacheStore
import com.bz.zh.extension.token

/** 启动预热 */
object PreloadHelper {
    /** 先打开用户库和应用库，首屏读登录态和配置时不用再等磁盘 */
    fun preload() {
        token()
        cacheStore().contains("device_uniqueId")
    }
}
