// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator): binds the indicator to a ViewPager2.
package net.lucode.hackware.magicindicator

import androidx.viewpager2.widget.ViewPager2

object ViewPagerHelper {
    /**
     * The library's bind takes a ViewPager; this stub binds a ViewPager2 instead.
     */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = magicIndicator.onPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = magicIndicator.onPageScrollStateChanged(state)
        })
    }
}
