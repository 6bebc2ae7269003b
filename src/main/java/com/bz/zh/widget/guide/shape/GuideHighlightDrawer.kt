/*
 * Base for highlight shapes; GuideView calls drawShape once per highlight on every frame, each
 * time on a fresh transparent bitmap.
 */
package com.bz.zh.widget.guide.shape

import android.graphics.Bitmap
import com.bz.zh.widget.guide.GuideView

/**
 * 画高亮形状：在透明的位图上画出形状，画到的地方会从遮罩上挖空。
 * padding 是高亮区域比目标视图每边多出的距离，radius 供圆角形状使用。
 */
abstract class GuideHighlightDrawer(val blurRadius: Float, val padding: Float, val radius: Float) {
    abstract fun drawShape(bitmap: Bitmap, viewPosInfo: GuideView.ViewPosInfo)
}
