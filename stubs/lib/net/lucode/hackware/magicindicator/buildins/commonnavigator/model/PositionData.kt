// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator.buildins.commonnavigator.model): a title's bounds in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model

class PositionData(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun width() = right - left
    fun horizontalCenter() = left + width() / 2
}
