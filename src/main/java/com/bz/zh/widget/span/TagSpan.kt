/*
 * Replaces the spanned text with a small badge. getSize reports the text width at 80% of the
 * surrounding text size plus 4dp padding per side. draw fills a rounded rect, strokes a half-dp
 * border over it, then draws the text inside, all centered on the surrounding line's text center.
 */
package com.bz.zh.widget.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 文字标签：圆角底色加描边，文字略小于正文、竖直居中。
 */
class TagSpan(context: Context, private val bgColor: Int, private val borderColor: Int, private val textColor: Int) : ReplacementSpan() {

    private val density = context.resources.displayMetrics.density
    private val padding = 4 * density
    private val radius = 2 * density

    /**
     * Paint(paint) copies the host paint, so the changes here do not touch the paint TextView
     * passes in.
     */
    private fun tagPaint(paint: Paint) = Paint(paint).apply { textSize = paint.textSize * 0.8f }

    /**
     * fm is left unchanged, so the line height stays that of the surrounding text.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (tagPaint(paint).measureText(text, start, end) + padding * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = tagPaint(paint)
        val width = p.measureText(text, start, end) + padding * 2
        val tagHeight = p.descent() - p.ascent() + density * 2
        // Baseline plus half of descent plus ascent, which is negative, is the host text's
        // vertical center.
        val center = y + (paint.descent() + paint.ascent()) / 2
        // The half-dp inset on each side keeps the centered half-dp stroke inside the width
        // getSize reported.
        val rect = RectF(x + density / 2, center - tagHeight / 2, x + width - density / 2, center + tagHeight / 2)
        p.style = Paint.Style.FILL
        p.color = bgColor
        canvas.drawRoundRect(rect, radius, radius, p)
        p.style = Paint.Style.STROKE
        p.strokeWidth = density / 2
        p.color = borderColor
        canvas.drawRoundRect(rect, radius, radius, p)
        p.style = Paint.Style.FILL
        p.color = textColor
        canvas.drawText(text, start, end, x + padding, center - (p.descent() + p.ascent()) / 2, p)
    }
}
