// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua.skeleton): puts the placeholder in the view's place in its parent, and puts the view back.
package com.ethanhua.skeleton

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

class ViewSkeletonScreen private constructor(private val source: View, private val options: SkeletonOptions) : SkeletonScreen {
    private var skeleton: View? = null

    override fun show() {
        val parent = source.parent as? ViewGroup ?: return
        val target = skeleton ?: options.inflate(parent).also { skeleton = it }
        if (target.parent != null) return
        val index = parent.indexOfChild(source)
        parent.removeView(source)
        target.id = source.id
        parent.addView(target, index, source.layoutParams)
    }

    override fun hide() {
        val target = skeleton ?: return
        val parent = target.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(target)
        parent.removeView(target)
        parent.addView(source, index, target.layoutParams)
    }

    class Builder(private val view: View) : SkeletonOptions(view.context) {
        fun load(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }
        fun color(@ColorRes color: Int) = apply { shimmerColor = ContextCompat.getColor(context, color) }
        fun shimmer(shimmer: Boolean) = apply { this.shimmer = shimmer }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun angle(angle: Int) = apply { this.angle = angle }
        fun show() = ViewSkeletonScreen(view, this).also { it.show() }
    }
}
