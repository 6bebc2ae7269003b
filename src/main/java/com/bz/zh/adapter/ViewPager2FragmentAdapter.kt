/*
 * Feeds ViewPager2 a fixed list of Fragments: the page count is the list size, and page i shows
 * fragments[i].
 */
package com.bz.zh.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 按顺序显示给定的 Fragment。保留默认的 getItemId，
 * 所以第 i 页的 Fragment 可以用 tag "f" + i 找到。
 */
class ViewPager2FragmentAdapter : FragmentStateAdapter {
    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the instance passed to the constructor rather than building one. A position outside
     * 0 until the list size throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
