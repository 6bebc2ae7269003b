/*
 * Shows an icon, a hint and an optional action button, stacked and centered in a vertical
 * LinearLayout built in code. The button starts GONE, and only setActionButton makes it visible;
 * nothing here hides it again. The two margin setters change this layout's own top or bottom
 * padding. Because gravity centers within the padded area, they shift the group down or up.
 */
package com.bz.zh.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.bz.zh.R
import com.noober.background.drawable.DrawableCreator

/**
 * 空页面/异常页面：图标、提示文字，可选一个操作按钮（重试、去逛逛），内容竖直居中。
 */
class EmptyWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val hintView = TextView(context)
    private val actionView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Turns a dimension resource id into whole pixels for paddings and margins.
        val px = { id: Int -> resources.getDimensionPixelSize(id) }
        hintView.setTextColor(context.getColor(R.color.color_df_gray_level1))
        hintView.gravity = Gravity.CENTER
        actionView.setTextColor(context.getColor(R.color.color_df_text))
        actionView.gravity = Gravity.CENTER
        actionView.setPadding(px(R.dimen.dp18), px(R.dimen.dp8), px(R.dimen.dp18), px(R.dimen.dp8))
        // Outlined pill with a corner radius of R.dimen.dp18 and an R.dimen.dp1 stroke in the text
        // color.
        actionView.background = DrawableCreator.Builder()
            .setCornersRadius(resources.getDimension(R.dimen.dp18))
            .setStrokeWidth(resources.getDimension(R.dimen.dp1))
            .setStrokeColor(context.getColor(R.color.color_df_text))
            .build()
        actionView.visibility = View.GONE
        // The add order fixes the vertical order: icon, hint, then button.
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = px(R.dimen.dp10) })
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = px(R.dimen.dp16) })
    }

    /** 图标和提示文字 */
    fun setEmptyContent(@DrawableRes resId: Int, hint: String) {
        iconView.setImageResource(resId)
        hintView.text = hint
    }

    /** 显示操作按钮 */
    fun setActionButton(text: String, onClick: (View) -> Unit) {
        actionView.text = text
        // Replaces any earlier listener rather than adding one.
        actionView.setOnClickListener(onClick)
        actionView.visibility = View.VISIBLE
    }

    /** 内容整体下移 */
    fun setVerticalGravityMarginTop(@DimenRes id: Int) {
        // Only the top changes and the other sides keep their values, so both setters can be
        // combined.
        setPadding(paddingLeft, resources.getDimensionPixelSize(id), paddingRight, paddingBottom)
    }

    /** 内容整体上移 */
    fun setVerticalGravityMarginBottom(@DimenRes id: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(id))
    }
}
