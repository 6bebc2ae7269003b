/*
 * One callback carrying a list item's new checked state.
 */
package com.bz.zh.widget

/** 列表项勾选状态变化 */
interface ItemCheckListener {
    fun onChecked(checked: Boolean)
}
