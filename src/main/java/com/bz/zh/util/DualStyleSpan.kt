/*
 * Draws a run of text as a rounded label whose size and colors differ from the rest of the line,
 * and reserves the same width that it draws.
 */
package com.bz.zh.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 标题前的区服标签：bgColor 圆角底色，上下各留 padding（px），文字用 textColor、textSize（px），
 * 在所在行里竖直居中。
 */
class DualStyleSpan(
    private val bgColor: Int,
    private val padding: Int,
    private val textColor: Int,
    private val textSize: Int
) : ReplacementSpan() {

    /**
     * A copy, so changing its size and color never alters the paint shared with the rest of the
     * line.
     */
    private fun labelPaint(paint: Paint) = Paint(paint).also { it.textSize = textSize.toFloat() }

    /** 行高沿用该行文字的字体 */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        // The width uses the label text size and has no horizontal padding, so it matches the rect
        // drawn in draw().
        return labelPaint(paint).measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = labelPaint(paint)
        // 标签文字的中线与该行文字的中线对齐
        val baseline = y + (paint.ascent() + paint.descent()) / 2 - (p.ascent() + p.descent()) / 2
        val rect = RectF(x, baseline + p.ascent() - padding, x + p.measureText(text, start, end), baseline + p.descent() + padding)
        p.color = bgColor
        // The corner radius is twice the vertical padding.
        canvas.drawRoundRect(rect, padding * 2f, padding * 2f, p)
        p.color = textColor
        canvas.drawText(text, start, end, x, baseline, p)
    }
}
