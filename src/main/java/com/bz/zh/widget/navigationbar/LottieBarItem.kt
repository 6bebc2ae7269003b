/*
 * A vertical tab item: a frame holding a Lottie icon with an 8dp red dot in its top-right corner,
 * followed by a title. Property values take effect only when setup() runs, so they are assigned
 * first. setSelected afterwards recolors the title and plays the animation when the item newly
 * becomes selected.
 */
package com.bz.zh.widget.navigationbar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * 底部导航的一项：图标（图片或 Lottie 动画）加标题，右上角可显示红点。
 * 先给各属性赋值，再调用 setup() 生效；选中时标题换选中色，有动画则播放一次。
 */
class LottieBarItem(context: Context) : LinearLayout(context) {

    val lottieAnimationView = LottieAnimationView(context)
    private val titleView = TextView(context)
    private val badgeView = View(context)
    /**
     * Used only by setup(); WRAP_CONTENT until a size is given.
     */
    private var iconWidth = LayoutParams.WRAP_CONTENT
    private var iconHeight = LayoutParams.WRAP_CONTENT

    var tabTitle: String = ""
    var tabTitleSelectTextColor: Int = 0
    var tabTitleUnSelectTextColor: Int = 0

    /** 标题字号，px */
    var tabTitleTextSize: Int = 0
    var lottieDataJson: String? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 8dp converted to px, used as both sides of the dot.
        val dot = (8 * resources.displayMetrics.density).toInt()
        badgeView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFFF3B30.toInt())
        }
        badgeView.visibility = View.GONE
        val iconBox = FrameLayout(context)
        iconBox.addView(lottieAnimationView)
        // Added after the icon so it draws on top, pinned to the frame's top-end corner.
        iconBox.addView(badgeView, FrameLayout.LayoutParams(dot, dot, Gravity.END or Gravity.TOP))
        addView(iconBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setmIconWidth(px: Int) {
        iconWidth = px
    }

    fun setmIconHeight(px: Int) {
        iconHeight = px
    }

    fun setup() {
        lottieAnimationView.layoutParams = FrameLayout.LayoutParams(iconWidth, iconHeight)
        // tabTitle is passed as the cache key for the parsed composition, so items with the same
        // title share one cache entry.
        lottieDataJson?.let { lottieAnimationView.setAnimationFromJson(it, tabTitle) }
        titleView.text = tabTitle
        // Zero or negative keeps the TextView's default size.
        if (tabTitleTextSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTitleTextSize.toFloat())
        // Uses the current selection, so calling setup before or after setSelected gives the same
        // color.
        titleView.setTextColor(if (isSelected) tabTitleSelectTextColor else tabTitleUnSelectTextColor)
    }

    override fun setSelected(selected: Boolean) {
        // Read before super, which updates isSelected.
        val changed = selected != isSelected
        super.setSelected(selected)
        titleView.setTextColor(if (selected) tabTitleSelectTextColor else tabTitleUnSelectTextColor)
        // Plays only on a false-to-true change with animation data present; reselecting a selected
        // item does not replay it.
        if (changed && selected && lottieDataJson != null) lottieAnimationView.playAnimation()
    }

    fun showBadge() {
        badgeView.visibility = View.VISIBLE
    }

    fun hideBadge() {
        badgeView.visibility = View.GONE
    }
}
