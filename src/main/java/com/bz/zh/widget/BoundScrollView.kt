/*
 * Adds edge overscroll to a NestedScrollView by offsetting its first child. While a drag pushes
 * past the top or bottom, or the child is already offset, each move shifts the child by half the
 * finger delta and consumes the event. Up or cancel animates the child back to 0 over 300 ms.
 */
package com.bz.zh.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 带回弹的滚动视图：滚到顶或底后继续拖动，内容跟手移动一半的距离，松手弹回。
 */
class BoundScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    private var lastY = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val content = getChildAt(0) ?: return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - lastY
                lastY = ev.y
                // A positive dy is a downward drag, which overscrolls only when the view cannot
                // scroll further up.
                val atEdge = (dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))
                if (atEdge || content.translationY != 0f) {
                    // Example: a 40 px drag moves the content 20 px.
                    content.translationY += dy / 2
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (content.translationY != 0f) content.animate().translationY(0f).setDuration(300).start()
            }
        }
        return super.onTouchEvent(ev)
    }
}
