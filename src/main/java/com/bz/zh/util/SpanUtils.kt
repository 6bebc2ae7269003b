/*
 * Builds styled text by chaining calls on one SpannableStringBuilder. Each append remembers where
 * its text begins, and span calls then cover from there to the current end, so a style always
 * lands on the latest appended piece.
 */
package com.bz.zh.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bz.zh.context.ContextProvider

/** 拼接富文本：setForegroundColor、setSpans 作用于最近一次 append 的文字 */
class SpanUtils {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils = setSpans(ForegroundColorSpan(color))

    fun setSpans(vararg spans: Any): SpanUtils {
        // Example: append("ab") then append("cd") sets start to 2, so each span covers 2..4, and
        // the exclusive flags keep later appends from growing it.
        spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    /** 插入图片，align 为 DynamicDrawableSpan 的对齐方式，2 为居中 */
    fun appendImage(@DrawableRes res: Int, align: Int): SpanUtils =
        append("\uFFFC").setSpans(ImageSpan(ContextProvider.appContext(), res, align))

    fun create(): SpannableStringBuilder = builder
}
