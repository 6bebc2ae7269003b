// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs).
package net.lucode.hackware.magicindicator.abs

/**
 * Lacks the library's attach, detach and notifyDataSetChanged calls.
 */
interface IPagerNavigator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
    fun onPageScrollStateChanged(state: Int)
}
