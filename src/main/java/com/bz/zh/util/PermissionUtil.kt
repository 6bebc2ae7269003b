/*
 * Checks whether this app may draw over other apps, opens the system overlay settings page for a
 * given package through the caller's launcher so the result arrives in its callback, and lists
 * READ_PHONE_STATE as the runtime permission to request.
 */
package com.bz.zh.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

object PermissionUtil {
    /** 悬浮窗（显示在其它应用上层）权限 */
    fun hasFloatPermission(ctx: Context): Boolean = Settings.canDrawOverlays(ctx)

    /** 打开本应用的悬浮窗权限设置页，返回时走 launcher 的回调 */
    fun openAppSettings(launcher: ActivityResultLauncher<Intent>, packageName: String) =
        launcher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))

    /** 下单检测需要的运行时权限：读取设备状态 */
    fun requiredPermissions(): Array<String> = arrayOf(Manifest.permission.READ_PHONE_STATE)
}
