/*
 * A FrameLayout title bar with a fixed-size back button at the start and a single-line bold title
 * centered across the whole bar. The title comes from android:text in XML at construction and
 * setTitleText replaces it.
 */
package com.bz.zh.widget.titilebar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bz.zh.R

/**
 * 页面标题栏：左侧返回键，居中标题（布局里用 android:text 给出）。
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)

    init {
        // The dp45 dimension sets both the square back button's side and the bar's minimum height.
        val size = resources.getDimensionPixelSize(R.dimen.dp45)
        backView.setImageResource(R.drawable.icon_title_back)
        backView.scaleType = ImageView.ScaleType.CENTER
        addView(backView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.setTextColor(context.getColor(R.color.color_df_text))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // Emboldens through the paint without needing a bold typeface.
        titleView.paint.isFakeBoldText = true
        titleView.setSingleLine()
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        minimumHeight = size
        // Reads android:text from the XML attributes; if it is absent getText returns null and the
        // title stays empty. recycle() returns the TypedArray to the system.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    /** 返回键点击 */
    fun setOnBackClickListener(l: (View) -> Unit) {
        backView.setOnClickListener(l)
    }
}
