/*
 * Makes each 《…》 run in plain text clickable. setText scans non-Spanned text with a regex,
 * attaches one ClickableSpan per match that reports that match's index to the listener, and stores
 * the result as SPANNABLE. The LinkMovementMethod set in init routes taps to those spans.
 */
package com.bz.zh.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 协议文字：文字里每段《…》是一个链接，用 textColorLink 的颜色显示，点击时按出现顺序回调序号
 * （如 0 服务协议、1 隐私政策）。
 */
class AutoLinkStyleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnLinkClickListener {
        fun onLinkClick(index: Int)
    }

    private var linkClickListener: OnLinkClickListener? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = 0
    }

    fun setOnClickCallBack(l: OnLinkClickListener) {
        linkClickListener = l
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Spanned text and null pass straight through, so styled text set by callers is not
        // rescanned.
        if (text == null || text is Spanned) return super.setText(text, type)
        val span = SpannableString(text)
        // Example: "《A》和《B》" gives indices 0 and 1, and each clickable range includes its
        // brackets; a 《 with no later 》 matches nothing.
        Regex("《[^》]*》").findAll(text).forEachIndexed { index, match ->
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    linkClickListener?.onLinkClick(index)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkTextColors?.defaultColor ?: ds.linkColor
                    ds.isUnderlineText = false
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        super.setText(span, BufferType.SPANNABLE)
    }
}
