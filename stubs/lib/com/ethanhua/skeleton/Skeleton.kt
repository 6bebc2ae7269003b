// Stand-in for Skeleton (com.ethanhua.skeleton 1.1.x): covers a view, or a RecyclerView's rows, with a shimmering placeholder layout and uncovers it.
package com.ethanhua.skeleton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

interface SkeletonScreen {
    fun show()
    fun hide()
}

object Skeleton {
    @JvmStatic
    fun bind(view: View) = ViewSkeletonScreen.Builder(view)

    @JvmStatic
    fun bind(recyclerView: RecyclerView) = RecyclerViewSkeletonScreen.Builder(recyclerView)
}

/** Settings shared by both builders: placeholder layout, shimmer on/off, its colour, sweep time and tilt. */
open class SkeletonOptions(internal val context: Context) {
    internal var layoutId = 0
    internal var shimmer = true
    internal var shimmerColor = Color.parseColor("#a2878787")
    internal var duration = 1000
    internal var angle = 20

    /** Inflates the placeholder; with shimmer on it is wrapped in a layout that sweeps a light band across it. */
    internal fun inflate(parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        if (!shimmer) return view
        return ShimmerLayout(context, this).apply { addView(view); layoutParams = view.layoutParams }
    }
}

internal class ShimmerLayout(context: Context, private val options: SkeletonOptions) : FrameLayout(context) {
    private val paint = Paint()
    private val matrix = Matrix()
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = options.duration.toLong()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { progress = it.animatedValue as Float; invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (width == 0) return
        val band = width / 2f
        paint.shader = LinearGradient(0f, 0f, band, 0f, intArrayOf(Color.TRANSPARENT, options.shimmerColor, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        matrix.setRotate(options.angle.toFloat(), band / 2, height / 2f)
        matrix.postTranslate(-band + (width + 2 * band) * progress, 0f)
        paint.shader.setLocalMatrix(matrix)
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.restoreToCount(save)
    }
}
