// Stand-in for MagicIndicator's CommonNavigatorAdapter, IPagerTitleView and IPagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context): IPagerIndicator?
}

/** A tab title; enter/leave percents follow the pager between two tabs, selected/deselected mark the chosen page. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}

/** The mark under the titles: it gets each title's bounds, then follows the pager. */
interface IPagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPositionDataProvide(dataList: List<PositionData>)
}
