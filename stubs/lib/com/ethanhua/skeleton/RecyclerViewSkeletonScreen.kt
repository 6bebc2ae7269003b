// Stand-in for Skeleton's RecyclerViewSkeletonScreen (com.ethanhua.skeleton): swaps in an adapter of placeholder rows, and swaps the real adapter back.
package com.ethanhua.skeleton

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSkeletonScreen private constructor(private val builder: Builder) : SkeletonScreen {
    private val skeletonAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = builder.count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(builder.inflate(parent)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.visibility = View.VISIBLE
        }
    }

    override fun show() {
        builder.recyclerView.adapter = skeletonAdapter
        if (builder.frozen && !builder.recyclerView.isComputingLayout) builder.recyclerView.suppressLayout(true)
    }

    override fun hide() {
        builder.recyclerView.adapter = builder.actualAdapter
    }

    class Builder(internal val recyclerView: RecyclerView) : SkeletonOptions(recyclerView.context) {
        internal var actualAdapter: RecyclerView.Adapter<*>? = null
        internal var count = 10
        internal var frozen = true

        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { actualAdapter = adapter }
        fun count(count: Int) = apply { this.count = count }
        fun frozen(frozen: Boolean) = apply { this.frozen = frozen }
        /**
         * Unlike the library, whose RecyclerView builder falls back to its own default row layout,
         * this stub inflates rows only from a layout set here, so load must come before show.
         */
        fun load(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }
        fun color(@ColorRes color: Int) = apply { shimmerColor = ContextCompat.getColor(context, color) }
        fun shimmer(shimmer: Boolean) = apply { this.shimmer = shimmer }
        fun duration(duration: Int) = apply { this.duration = duration }
        fun angle(angle: Int) = apply { this.angle = angle }
        fun show() = RecyclerViewSkeletonScreen(this).also { it.show() }
    }
}
