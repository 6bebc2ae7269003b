// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator): a row of titles from the adapter with the indicator under them, scrolled to keep the current title in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {
    /** Titles share the width equally instead of scrolling. */
    var isAdjustMode = false

    /** Titles passed over while the pager settles on a far page also get enter/leave calls. */
    var isSkimOver = false

    /**
     * The library registers a data-set observer and builds when attached; this setter builds at
     * once, and reassigning the adapter is the only way to rebuild.
     */
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            build()
        }

    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
    }
    private val titles = LinearLayout(context)
    private val indicatorBox = FrameLayout(context)
    private var indicator: IPagerIndicator? = null
    private var positions: List<PositionData> = emptyList()
    private var selected = 0
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE

    init {
        val box = FrameLayout(context)
        box.addView(indicatorBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        box.addView(titles, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun count() = titles.childCount

    private fun title(i: Int) = titles.getChildAt(i) as? IPagerTitleView

    private fun build() {
        titles.removeAllViews()
        indicatorBox.removeAllViews()
        val a = adapter ?: return
        for (i in 0 until a.getCount()) {
            val lp = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titles.addView(a.getTitleView(context, i) as View, lp)
        }
        indicator = a.getIndicator(context)?.also { indicatorBox.addView(it as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        selected = selected.coerceAtMost(count() - 1).coerceAtLeast(0)
        onPageSelected(selected)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only each title's outer bounds are recorded; the library also fills content bounds from
        // measurable titles.
        positions = (0 until count()).map { titles.getChildAt(it).run { PositionData(this.left, this.top, this.right, this.bottom) } }
        indicator?.onPositionDataProvide(positions)
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) onPageScrolled(selected, 0f, 0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The indicator gets only scroll calls and title bounds here, not the library's selected
        // and scroll-state calls.
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val here = positions.getOrNull(position) ?: return
        if (!isAdjustMode) {
            val next = positions.getOrNull(position + 1) ?: here
            val center = here.horizontalCenter() + (next.horizontalCenter() - here.horizontalCenter()) * positionOffset
            scrollView.scrollTo((center - width / 2f).toInt(), 0)
        }
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) return
        // While settling on a far page only the chosen title follows, unless skim-over is on.
        val all = isSkimOver || scrollState == ViewPager2.SCROLL_STATE_DRAGGING
        // leftToRight is always true here, while the library sets it from the scroll direction.
        if (all || position == selected) title(position)?.onLeave(position, count(), positionOffset, true)
        if (all || position + 1 == selected) title(position + 1)?.onEnter(position + 1, count(), positionOffset, true)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        for (i in 0 until count()) {
            if (i == position) title(i)?.onSelected(i, count()) else title(i)?.onDeselected(i, count())
        }
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE) settle()
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
        if (state == ViewPager2.SCROLL_STATE_IDLE) settle()
    }

    /** At rest the chosen title is fully entered and every other one fully left. */
    private fun settle() {
        for (i in 0 until count()) {
            if (i == selected) title(i)?.onEnter(i, count(), 1f, true) else title(i)?.onLeave(i, count(), 1f, true)
        }
        if (positions.isNotEmpty()) onPageScrolled(selected, 0f, 0)
    }
}
