/*
 * Draws a pager title twice: a full copy in textColor, then a copy in clipColor clipped to a
 * fraction of the width, both scaled about the view center. onEnter and onLeave set that fraction
 * and the side the clip grows from, and onDraw derives the scale from the same fraction, so color
 * coverage and size change together.
 */
package com.bz.zh.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 标题：未选中用 textColor，选中部分随翻页从一侧剪裁着染成 clipColor，同时放大到 scale 倍。
 */
class ScaleClipTitleView(context: Context, private val scale: Float) : View(context), IPagerTitleView {

    var text: String = ""
        set(value) {
            field = value
            requestLayout()
        }

    /** 字号，px */
    var textSize: Int = 0
        set(value) {
            field = value
            paint.textSize = value.toFloat()
            requestLayout()
        }
    var textColor: Int = 0
    var clipColor: Int = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 0 means all textColor at normal size, 1 means all clipColor at full scale.
     */
    private var clipPercent = 0f
    private var leftToRight = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 10dp padding, added on both sides horizontally but once vertically.
        val padding = (10 * resources.displayMetrics.density).toInt()
        // Measured at full scale so the enlarged text fits without a new layout pass.
        val w = (paint.measureText(text) * scale).toInt() + padding * 2
        val h = ((paint.descent() - paint.ascent()) * scale).toInt() + padding
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Example: scale 1.2 and clipPercent 0.5 give 1.1.
        val s = 1 + (scale - 1) * clipPercent
        canvas.save()
        canvas.scale(s, s, width / 2f, height / 2f)
        val x = (width - paint.measureText(text)) / 2
        // Puts the midpoint of ascent and descent at the view center.
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2
        paint.color = textColor
        canvas.drawText(text, x, y, paint)
        canvas.restore()
        canvas.save()
        // The clip is set before scaling, so its edge is a fraction of the unscaled view width.
        if (leftToRight) canvas.clipRect(0f, 0f, width * clipPercent, height.toFloat())
        else canvas.clipRect(width * (1 - clipPercent), 0f, width.toFloat(), height.toFloat())
        canvas.scale(s, s, width / 2f, height / 2f)
        paint.color = clipColor
        canvas.drawText(text, x, y, paint)
        canvas.restore()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // The leaving title loses color from the opposite side; leavePercent 0.3 leaves 70%
        // colored.
        this.leftToRight = !leftToRight
        clipPercent = 1 - leavePercent
        invalidate()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        this.leftToRight = leftToRight
        clipPercent = enterPercent
        invalidate()
    }
}
