/*
 * Mutable holder for the selected filter key, where null means no filter.
 */
package com.bz.zh.ui.main.filter

/**
 * 首页筛选结果：选中的筛选项
 */
class HotGameFilterParams(var key: String? = null) {

    fun clearValue() {
        key = null
    }
}
