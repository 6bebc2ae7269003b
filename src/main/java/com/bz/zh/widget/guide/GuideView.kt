/*
 * Draws a translucent mask over the activity's decor view, cuts holes at registered target
 * rectangles and places an inflated explanation layout for each hole. The caller sets the mask
 * color and tap behaviour, waits for doOnReady so the targets have been laid out, calls
 * addHighlight per target, then show. addHighlight computes a padded window rectangle, stores it
 * with its drawer and asks the GuideLayoutCallback for margins. onDraw renders every stored shape
 * into an offscreen bitmap and erases those pixels from the mask, so the highlights list is the
 * state shared by addHighlight and onDraw.
 */
package com.bz.zh.widget.guide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.bz.zh.widget.guide.callback.GuideLayoutCallback
import com.bz.zh.widget.guide.shape.GuideHighlightDrawer

/**
 * 新手引导：盖在整个窗口上的半透明遮罩，目标视图处挖空高亮，旁边放说明布局。
 * 用法：maskColor/autoRemove 设置后，在 doOnReady 里 addHighlight，再 show()。
 */
class GuideView(context: Context) : FrameLayout(context) {

    /**
     * Out parameter filled by GuideLayoutCallback.getPosition; addHighlight uses horizontalMargin
     * for both the left and right margin, truncated to whole px.
     */
    class MarginInfo {
        var horizontalMargin = 0f
        var topMargin = 0f
    }

    class ViewPosInfo(val rectF: RectF)

    /**
     * Walks context, baseContext, baseContext... until an Activity appears; first() throws
     * NoSuchElementException if the chain ends without one, so the view must be built from an
     * Activity or a wrapper of one.
     */
    private val decor: ViewGroup = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<Activity>().first().window.decorView as ViewGroup
    /**
     * Insertion order is the order onDraw paints the shapes.
     */
    private val highlights = ArrayList<Pair<ViewPosInfo, GuideHighlightDrawer>>()
    /**
     * DST_OUT keeps the mask only where the shape bitmap is transparent, so opaque shape pixels
     * erase it fully and semi-transparent ones erase it partly.
     */
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
    /**
     * 0xB3000000 exceeds Int.MAX_VALUE and is a Long literal in Kotlin; toInt keeps the same 32
     * bits as an ARGB color.
     */
    private var maskColor = 0xB3000000.toInt()

    init {
        // FrameLayout skips onDraw by default, so without this the mask would never be painted.
        setWillNotDraw(false)
        // Swallows taps so views under the mask get none; setOnClickListener(null) in
        // autoRemove(false) leaves the view clickable.
        isClickable = true
    }

    fun maskColor(color: Int) = apply { maskColor = color }

    /** 点击任意处移除引导 */
    fun autoRemove(remove: Boolean) = apply { setOnClickListener(if (remove) OnClickListener { dismiss() } else null) }

    /** 窗口完成布局后执行，此时目标视图的位置已确定 */
    fun doOnReady(block: () -> Unit) {
        decor.post(block)
    }

    /**
     * Example: target at window (100, 200), 50x40, padding 8 gives the rectangle (92, 192, 158,
     * 248).
     */
    fun addHighlight(target: View, @LayoutRes layoutId: Int, callback: GuideLayoutCallback, drawer: GuideHighlightDrawer) {
        val location = IntArray(2)
        target.getLocationInWindow(location)
        val p = drawer.padding
        val rectF = RectF(location[0] - p, location[1] - p, location[0] + target.width + p, location[1] + target.height + p)
        highlights += ViewPosInfo(rectF) to drawer
        // Inflating against this with attachToRoot false gives FrameLayout.LayoutParams from the
        // XML, which the cast below relies on.
        val guide = LayoutInflater.from(context).inflate(layoutId, this, false)
        val margin = MarginInfo()
        // Decor size is read now; before the first layout it is 0x0, which is why targets are
        // added inside doOnReady.
        callback.getPosition(decor.width.toFloat(), decor.height.toFloat(), rectF, margin)
        (guide.layoutParams as LayoutParams).apply {
            leftMargin = margin.horizontalMargin.toInt()
            rightMargin = margin.horizontalMargin.toInt()
            topMargin = margin.topMargin.toInt()
        }
        addView(guide)
        invalidate()
    }

    fun show() {
        // Guarded because adding a view that already has a parent throws IllegalStateException.
        if (parent == null) decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onDraw(canvas: Canvas) {
        // Bitmap.createBitmap throws for a zero width or height.
        if (width == 0 || height == 0) return
        val shapes = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        highlights.forEach { (info, drawer) -> drawer.drawShape(shapes, info) }
        // The offscreen layer confines DST_OUT to the mask; without it the erase would also cut
        // into the window content drawn beneath.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(maskColor)
        canvas.drawBitmap(shapes, 0f, 0f, clearPaint)
        canvas.restoreToCount(layer)
        shapes.recycle()
    }
}
