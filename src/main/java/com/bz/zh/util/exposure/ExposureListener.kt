/*
 * Attach receives the item, its position and its view; detach receives only the position and the
 * view.
 */
package com.bz.zh.util.exposure

import android.view.View

/** 列表曝光：条目进入屏幕时开始计，离开时上报 */
interface ExposureListener<T> {
    fun onItemAttached(item: T, position: Int, view: View)

    fun onItemDetached(position: Int, view: View)
}
