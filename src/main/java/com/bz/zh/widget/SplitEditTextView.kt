/*
 * Draws a row of boxes instead of normal EditText text. onDraw skips super and takes the
 * LengthFilter max as the box count. It splits the width into equal cells with 8dp gaps, strokes
 * each box and draws one typed character centered in each filled box.
 */
package com.bz.zh.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 分格验证码输入框：按 maxLength（默认 6）等分成格子，每格一位，下一位要输入的格子描边高亮。
 */
class SplitEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }
    private val rect = RectF()

    init {
        isCursorVisible = false
        setBackgroundColor(0)
        // Appends a LengthFilter of 6 only when none exists, so an XML maxLength sets the box
        // count instead.
        if (filters.none { it is InputFilter.LengthFilter }) filters = filters + InputFilter.LengthFilter(6)
    }

    private fun count() = filters.filterIsInstance<InputFilter.LengthFilter>().first().max

    override fun onDraw(canvas: Canvas) {
        val n = count()
        val gap = resources.displayMetrics.density * 8
        // Example: width 600 px, density 2 and six boxes give a gap of 16 and a cell of (600 - 80)
        // / 6 ≈ 86.7 px.
        val cell = (width - gap * (n - 1)) / n
        val code = text?.toString().orEmpty()
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        for (i in 0 until n) {
            val left = i * (cell + gap)
            rect.set(left, boxPaint.strokeWidth, left + cell, height - boxPaint.strokeWidth)
            // Highlights the box at code.length, the next one to fill, only while focused; once
            // all boxes are filled no box matches.
            boxPaint.color = if (i == code.length && isFocused) currentTextColor else currentHintTextColor
            canvas.drawRoundRect(rect, gap / 2, gap / 2, boxPaint)
            if (i < code.length) canvas.drawText(code, i, i + 1, rect.centerX(), baseline, textPaint)
        }
    }
}
