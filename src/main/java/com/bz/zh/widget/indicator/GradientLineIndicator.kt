/*
 * Draws a rounded bar with a horizontal gradient along the bottom of a pager title strip. The
 * navigator supplies the title positions once through onPositionDataProvide. Each onPageScrolled
 * interpolates the bar's left and right edges between the current and next title and rebuilds the
 * shader over that span, so onDraw only paints the stored rect.
 */
package com.bz.zh.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * 渐变色圆角横线指示器，贴在标题底部，随翻页在两个标题间平移。
 * mode：0 与标题等宽，2 固定宽度 lineWidth 居中。
 */
class GradientLineIndicator(context: Context, private val startColor: Int, private val endColor: Int) : View(context), IPagerIndicator {

    /**
     * Any value other than MODE_EXACTLY behaves like MODE_MATCH_EDGE.
     */
    var mode = MODE_MATCH_EDGE
    var lineWidth = 0f
    /**
     * 3dp converted to px.
     */
    var lineHeight = 3 * resources.displayMetrics.density
    private var roundRadius = 0f
    private var positions: List<PositionData> = emptyList()
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRoundRadius(radius: Float) {
        roundRadius = radius
        invalidate()
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    /**
     * Example: MODE_EXACTLY, lineWidth 40, title center 200 gives edges 180 and 220.
     */
    private fun left(p: PositionData) = if (mode == MODE_EXACTLY) p.horizontalCenter() - lineWidth / 2 else p.left.toFloat()

    private fun right(p: PositionData) = if (mode == MODE_EXACTLY) p.horizontalCenter() + lineWidth / 2 else p.right.toFloat()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val current = positions.getOrNull(position) ?: return
        // The last page has no next title, so it interpolates with itself and the bar stays put.
        val next = positions.getOrNull(position + 1) ?: current
        // Example: current left 0, next left 100, positionOffset 0.25 gives left 25.
        rect.left = left(current) + (left(next) - left(current)) * positionOffset
        rect.right = right(current) + (right(next) - right(current)) * positionOffset
        rect.bottom = height.toFloat()
        rect.top = rect.bottom - lineHeight
        // The gradient spans just the bar, so both end colors show whatever its width; it is
        // rebuilt on every scroll event.
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_EXACTLY = 2
    }
}
