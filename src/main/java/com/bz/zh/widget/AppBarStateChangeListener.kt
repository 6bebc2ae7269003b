/*
 * Subclasses implement onStateChanged; the last reported state is kept, so repeated offsets within
 * one state report only once.
 */
package com.bz.zh.widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * AppBar 展开/收起状态监听：偏移为 0 是展开，滑满 totalScrollRange 是收起，其余为中间态；
 * 状态变了才回调。
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    /**
     * Starts as IDLE, so a first offset of 0 or of the full range reports, but a first middle
     * offset does not.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // Example: with totalScrollRange 300, an offset of -300 gives COLLAPSED and -150 gives
            // IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state, verticalOffset)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State, verticalOffset: Int)
}
