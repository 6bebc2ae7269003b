/*
 * Cycles hot words with a slide-up animation. setTexts replaces the list and shows the first entry
 * without animating. startSwitch posts a runnable that advances the index every INTERVAL ms, sets
 * the text and reposts itself. Detaching removes the runnable, and attaching restarts it once
 * startSwitch has run, since running is never cleared. Both animations move one view height in 300
 * ms.
 */
package com.bz.zh.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.TranslateAnimation
import android.view.animation.Animation
import android.widget.TextSwitcher
import android.widget.TextView
import com.bz.zh.R

/**
 * 上下轮播的文字（首页搜索框热词）：每 3 秒向上滚动到下一条，循环播放。
 */
class AdvTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {

    private val texts = ArrayList<String>()
    private var index = 0
    private var running = false

    private val next = object : Runnable {
        override fun run() {
            // With zero or one entry nothing changes, yet the runnable still reposts, so a later
            // setTexts with more entries starts cycling on its own.
            if (texts.size > 1) {
                // Example: three entries at index 2 give (2 + 1) % 3 = 0, which wraps to the
                // first.
                index = (index + 1) % texts.size
                setText(texts[index])
            }
            postDelayed(this, INTERVAL)
        }
    }

    init {
        setFactory {
            TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
                setTextColor(context.getColor(R.color.color_df_gray_level1))
            }
        }
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 300 }

    fun getLoopTexts(): List<String> = texts

    /** 当前显示的文字，没有数据时为 null */
    val currentText: String?
        get() = texts.getOrNull(index)

    fun setTexts(list: ArrayList<String>) {
        texts.clear()
        texts.addAll(list)
        index = 0
        setCurrentText(texts.firstOrNull())
    }

    fun startSwitch() {
        // Removing first keeps repeated calls, and restarts on attach, from stacking several
        // runnables.
        removeCallbacks(next)
        running = true
        postDelayed(next, INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) startSwitch()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
