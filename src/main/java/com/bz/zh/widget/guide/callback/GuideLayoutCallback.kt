/*
 * Declares the hook GuideView.addHighlight calls to turn a highlight rectangle and parent size
 * into margins for the guide layout.
 */
package com.bz.zh.widget.guide.callback

import android.graphics.RectF
import com.bz.zh.widget.guide.GuideView

/**
 * 决定引导说明布局的位置：按高亮区域 rectF（窗口坐标）在 marginInfo 里填写边距。
 */
abstract class GuideLayoutCallback {
    /** 说明布局与高亮区域之间留的距离，px */
    var offset: Float = 0f

    abstract fun getPosition(parentWidth: Float, parentHeight: Float, rectF: RectF, marginInfo: GuideView.MarginInfo)
}
