/*
 * Returns ANDROID_ID, or, when it is null or empty, the "device_uniqueId" value that
 * AppStartupHelper.onAppCreate writes under the same key through cacheStore().
 */
package com.bz.zh.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.bz.zh.cache.CacheStore

object DeviceIdHelper {
    /** 设备标识：ANDROID_ID，取不到时用本机安装时生成的唯一标识 */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .takeUnless { it.isNullOrEmpty() } ?: CacheStore.getString(context, "device_uniqueId")
}
