/*
 * A ViewGroup that stretches one content child over its padded area and parks a ProgressBar just
 * above its top edge. onInterceptTouchEvent claims the gesture once a downward move passes the
 * touch slop while the content cannot scroll up; onTouchEvent then turns finger travel into an
 * offset through moveTo, which moves content and spinner and reports progress. On release
 * animateTo settles at refreshOffset and calls onRefresh, or returns to 0; finishRefresh later
 * animates back and calls onFinish. offset, refreshing and the single animator are the state these
 * paths share.
 */
package com.bz.zh.widget.qmuirefresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * 下拉刷新布局（仿 QMUI）：内容到顶后下拉，内容跟手下移一半距离，顶部露出加载圈；
 * 超过刷新距离松手进入刷新并回调 onRefresh，直到 finishRefresh() 收起。
 */
class QMUIPullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    interface OnPullRefreshListener {
        fun onRefresh()

        /** 刷新结束、收起后 */
        fun onFinish() {}

        /** 下拉中：moveDistance 下移距离，percent 占刷新距离的百分比，overScrollTop 超出刷新距离的部分 */
        fun onMove(moveDistance: Int, percent: Int, overScrollTop: Int) {}
    }

    private val refreshView = ProgressBar(context).apply { visibility = View.GONE }
    /**
     * 64dp in px: the pull needed to start a refresh, and the offset held while refreshing.
     */
    private val refreshOffset = (64 * resources.displayMetrics.density).toInt()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnPullRefreshListener? = null
    private var offset = 0
    private var downY = 0f
    private var dragging = false
    private var refreshing = false
    private var animator: ValueAnimator? = null

    init {
        addView(refreshView)
    }

    /**
     * The spinner is added in init, before any XML children, so the content is the first other
     * child.
     */
    private fun target(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== refreshView }

    fun setOnPullRefreshListener(l: OnPullRefreshListener) {
        listener = l
    }

    fun finishRefresh() {
        // Nothing to undo when idle and at rest.
        if (!refreshing && offset == 0) return
        refreshing = false
        animateTo(0) { listener?.onFinish() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        target()?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
        )
        // Added without LayoutParams, the spinner gets ViewGroup's default WRAP_CONTENT size.
        measureChild(refreshView, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        target()?.let { it.layout(paddingLeft, paddingTop, paddingLeft + it.measuredWidth, paddingTop + it.measuredHeight) }
        val left = (width - refreshView.measuredWidth) / 2
        // Spans from -height to 0, hidden above the top until translated down.
        refreshView.layout(left, -refreshView.measuredHeight, left + refreshView.measuredWidth, 0)
    }

    /**
     * With no content child, null == false is false, so pulling is disabled.
     */
    private fun canPull() = isEnabled && !refreshing && target()?.canScrollVertically(-1) == false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canPull()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; dragging = false }
            // Only downward travel past the slop counts; dragging then stays true until up or
            // cancel.
            MotionEvent.ACTION_MOVE -> if (ev.y - downY > touchSlop) dragging = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canPull() && !dragging) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            // Example: slop 16 and a 216px finger move give offset (216 - 16) / 2 = 100; moving
            // back above the start clamps to 0.
            MotionEvent.ACTION_MOVE -> moveTo(((ev.y - downY - touchSlop) / 2).toInt().coerceAtLeast(0))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Example at density 2: refreshOffset is 128, so releasing at offset 130 refreshes
                // and at 120 springs back.
                if (offset >= refreshOffset) {
                    refreshing = true
                    animateTo(refreshOffset) { listener?.onRefresh() }
                } else {
                    animateTo(0) {}
                }
            }
        }
        return true
    }

    private fun moveTo(px: Int) {
        offset = px
        target()?.translationY = px.toFloat()
        // The spinner moves at half the content's speed: height 48 and offset 128 give
        // translationY 88, so it spans 40 to 88.
        refreshView.translationY = (px + refreshView.measuredHeight) / 2f
        refreshView.visibility = if (px > 0) View.VISIBLE else View.GONE
        // percent uses integer division and can pass 100: offset 64 of 128 gives 50, offset 192
        // gives 150 with overScrollTop 64.
        listener?.onMove(px, px * 100 / refreshOffset, (px - refreshOffset).coerceAtLeast(0))
    }

    private fun animateTo(px: Int, end: () -> Unit) {
        // Listeners are removed first because cancel() also fires onAnimationEnd, which would run
        // the old end callback.
        animator?.removeAllListeners()
        animator?.cancel()
        // Starting from the current offset lets an interrupted animation continue without a jump.
        animator = ValueAnimator.ofInt(offset, px).apply {
            duration = 200
            addUpdateListener { moveTo(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) = end()
            })
            start()
        }
    }
}
