/*
 * Horizontal tab bar whose children are tab items; layoutTabs wires each child's click to
 * setCurrentItem, which updates selection on every child, jumps the bound pager and notifies the
 * listener. layoutTabs must run after all children are added.
 */
package com.bz.zh.widget.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * 底部导航栏：横排 LottieBarItem，点击某项即选中它、切换绑定的 ViewPager2 页面并回调
 * (选中项, 上次位置, 当前位置)。
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager2? = null
    private var listener: ((item: LottieBarItem, prevIndex: Int, index: Int) -> Unit)? = null
    /**
     * Starts at 0 without selecting anything, so the first setCurrentItem reports a previous index
     * of 0.
     */
    private var currentIndex = 0

    init {
        orientation = HORIZONTAL
    }

    /** 子项加完后调用：给每一项挂上点击选中 */
    fun layoutTabs() {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { setCurrentItem(i) }
        }
    }

    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
    }

    fun setOnItemSelectedListener(l: (item: LottieBarItem, prevIndex: Int, index: Int) -> Unit) {
        listener = l
    }

    fun getItem(index: Int): LottieBarItem? = getChildAt(index) as? LottieBarItem

    fun setCurrentItem(index: Int) {
        // An out-of-range index or a child that is not a LottieBarItem changes nothing.
        val item = getItem(index) ?: return
        val prev = currentIndex
        currentIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        // Passing false jumps straight to the page without a scroll animation.
        viewPager?.setCurrentItem(index, false)
        // Selecting the current index again still calls the listener, with prevIndex equal to
        // index.
        listener?.invoke(item, prev, index)
    }
}
